/*
 * Deprecated empty class with only a public no-argument constructor and no behaviour.
 */
package com.brisavio.topup.utils;

@Deprecated
class SvgGlideModuleDeprecated
{

    public SvgGlideModuleDeprecated() {
    }

}
