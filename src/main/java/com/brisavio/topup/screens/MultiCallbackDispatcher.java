package com.brisavio.topup.screens;

import Q.D0_2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.View;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.brisavio.topup.MainActivity;
import com.brisavio.topup.SplashActivity;

import java.util.ArrayList;
import java.util.Set;

/**
 * One class serves several callback interfaces. The kind chosen at construction decides which
 * branch each method takes, so a given kind is meaningful only through the interface its branches
 * handle.
 */
public final class MultiCallbackDispatcher implements Q.t_2, y0.l_2, R3.d_2, i2.g_2, e3.a_2, K1.e_2 {

    public final int kind;

    public MultiCallbackDispatcher(int i) {
        this.kind = i;
    }

    /**
     * Rebuilds an object from a Bundle. Kinds 23 to 26 have their own branches, and every other
     * kind builds a p2.b_2.
     */
    @Override
    public K1.f_2 a(Bundle bundle) {
        switch (kind) {
            case 23: {
                J3.u_2 items;
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(n2.I_2.h);
                // A missing list yields an empty item array, never null.
                if (parcelableArrayList == null) {
                    J3.x_2 ignored = J3.z_2.d;
                    items = J3.N_2.g;
                } else {
                    items = C2.a_2.t(K1.J_2.r0, parcelableArrayList);
                }
                // A missing string key reads as "".
                return new n2.I_2(bundle.getString(n2.I_2.i, ""), (K1.J_2[]) items.toArray(new K1.J_2[0]));
            }
            case 24: {
                ArrayList parcelableArrayList2 = bundle.getParcelableArrayList(n2.J_2.g);
                if (parcelableArrayList2 == null) {
                    return new n2.J_2();
                }
                return new n2.J_2((n2.I_2[]) C2.a_2.t(n2.I_2.j_2, parcelableArrayList2).toArray(new n2.I_2[0]));
            }
            case 25: {
                ArrayList parcelableArrayList3 = bundle.getParcelableArrayList(o2.b_2.j);
                o2.a_2[] entries;
                if (parcelableArrayList3 == null) {
                    // A missing list gives zero entries. Otherwise each element must be a Bundle,
                    // restored through o2.a_2.s.
                    entries = new o2.a_2[0];
                } else {
                    entries = new o2.a_2[parcelableArrayList3.size()];
                    for (int i = 0; i < parcelableArrayList3.size(); i++) {
                        entries[i] = (o2.a_2) o2.a_2.s.a((Bundle) parcelableArrayList3.get(i));
                    }
                }
                long longK = bundle.getLong(o2.b_2.k, 0L);
                // The default is Long.MIN_VALUE + 1 (-9223372036854775808 + 1), used when the key
                // is absent.
                long longL = bundle.getLong(o2.b_2.l, -9223372036854775807L);
                int intM = bundle.getInt(o2.b_2.m, 0);
                return new o2.b_2(entries, longK, longL, intM);
            }
            case 26: {
                // Absent scalar keys read as 0 or false through the Bundle defaults. Only the
                // array keys get empty-array substitutes.
                long longK = bundle.getLong(o2.a_2.k);
                int intL = bundle.getInt(o2.a_2.l);
                int intR = bundle.getInt(o2.a_2.r);
                ArrayList parcelableArrayList4 = bundle.getParcelableArrayList(o2.a_2.m);
                int[] intArray = bundle.getIntArray(o2.a_2.n);
                long[] longArray = bundle.getLongArray(o2.a_2.o);
                long longP = bundle.getLong(o2.a_2.p);
                boolean flagQ = bundle.getBoolean(o2.a_2.q);
                return new o2.a_2(longK, intL, intR, intArray == null ? new int[0] : intArray,
                        parcelableArrayList4 == null ? new Uri[0] : (Uri[]) parcelableArrayList4.toArray(new Uri[0]),
                        longArray == null ? new long[0] : longArray, longP, flagQ);
            }
            default: {
                CharSequence charSequence = bundle.getCharSequence(p2.b_2.u);
                Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(p2.b_2.v);
                Layout.Alignment alignment2 = (Layout.Alignment) bundle.getSerializable(p2.b_2.w);
                Bitmap bitmap = (Bitmap) bundle.getParcelable(p2.b_2.x);
                float floatY;
                int intZ;
                // Y and Z are read only as a pair. If either key is missing, both take the unset
                // defaults, so a lone value is dropped. E and D below follow the same rule.
                if (bundle.containsKey(p2.b_2.y) && bundle.containsKey(p2.b_2.z)) {
                    floatY = bundle.getFloat(p2.b_2.y);
                    intZ = bundle.getInt(p2.b_2.z);
                } else {
                    // -3.4028235E38f is -Float.MAX_VALUE, the "absent" value for floats here. Ints
                    // use Integer.MIN_VALUE.
                    floatY = -3.4028235E38f;
                    intZ = Integer.MIN_VALUE;
                }
                int intA = bundle.containsKey(p2.b_2.A) ? bundle.getInt(p2.b_2.A) : Integer.MIN_VALUE;
                float floatB = bundle.containsKey(p2.b_2.B) ? bundle.getFloat(p2.b_2.B) : -3.4028235E38f;
                int intC = bundle.containsKey(p2.b_2.C) ? bundle.getInt(p2.b_2.C) : Integer.MIN_VALUE;
                float floatE;
                int intD;
                if (bundle.containsKey(p2.b_2.E) && bundle.containsKey(p2.b_2.D)) {
                    floatE = bundle.getFloat(p2.b_2.E);
                    intD = bundle.getInt(p2.b_2.D);
                } else {
                    floatE = -3.4028235E38f;
                    intD = Integer.MIN_VALUE;
                }
                float floatF = bundle.containsKey(p2.b_2.F) ? bundle.getFloat(p2.b_2.F) : -3.4028235E38f;
                float floatG = bundle.containsKey(p2.b_2.G) ? bundle.getFloat(p2.b_2.G) : -3.4028235E38f;
                boolean hasH = bundle.containsKey(p2.b_2.H);
                // -16777216 is 0xFF000000 as a signed int.
                int intH = hasH ? bundle.getInt(p2.b_2.H) : -16777216;
                // the flag only holds when the color key is present too
                boolean flagI = bundle.getBoolean(p2.b_2.I, false) && hasH;
                int intJ = bundle.containsKey(p2.b_2.J) ? bundle.getInt(p2.b_2.J) : Integer.MIN_VALUE;
                // Unlike the other floats, K defaults to 0.0f.
                float floatK = bundle.containsKey(p2.b_2.K) ? bundle.getFloat(p2.b_2.K) : 0.0f;
                // The argument order differs from the read order: intD comes before floatE, and
                // flagI before intH.
                return new p2.b_2(charSequence, alignment, alignment2, bitmap, floatY, intZ, intA, floatB, intC, intD, floatE, floatF, floatG, flagI, intH, intJ, floatK);
            }
        }
    }

    public void b(Object obj) {
        ((n2.D_2) obj).b.a();
    }

    @Override
    public Object c(E1.d_2 container) {
        l4.c_2 instance;
        switch (this.kind) {
            case 17:
                return FirebaseInstallationsRegistrar.a(container);
            default:
                // Double-checked creation of the shared l4.c_2. The second read inside the lock
                // stops two threads that both saw null from each creating an instance.
                Set components = container.c(R3.q_2.a(l4.a_2.class));
                instance = l4.c_2.e;
                if (instance == null) {
                    synchronized (l4.c_2.class) {
                        instance = l4.c_2.e;
                        if (instance == null) {
                            instance = new l4.c_2(0);
                            l4.c_2.e = instance;
                        }
                    }
                }
                return new l4.b_2(components, instance);
        }
    }

    /**
     * Always returns false, whatever the kind.
     */
    @Override
    public boolean d(int i, int i2, int i3, int i4, int i5) {
        return false;
    }

    @Override
    public void e(y0.o_2 errorResponse) {
        // Kinds 2 and 5 log under their own tags. Every other kind logs as PackageActivity.
        switch (this.kind) {
            case 2:
                int i = LoanActivity.defaultIndex;
                Log.e("@@@", errorResponse.toString());
                return;
            case 5:
                int i2 = MessageActivity.DEFAULT_STATE;
                Log.e("MessageActivity", "Error fetching messages: " + errorResponse.getMessage());
                return;
            default:
                int i3 = PackageActivity.DEFAULT_STATE;
                Log.e("PackageActivity", "Currency request error: " + errorResponse.getMessage(), errorResponse);
                return;
        }
    }

    @Override
    public D0_2 f(View view, D0_2 insets) {
        switch (this.kind) {
            case 0: {
                int i = History.placeholder;
                // Applies the insets from f(7) as view padding and returns the same insets object.
                // Kinds 0 to 16 that are listed share this body, while 28 and all unlisted kinds
                // delegate.
                H.e_2 padding = insets.a.f(7);
                view.setPadding(padding.a, padding.b, padding.c, padding.d);
                return insets;
            }
            case 1: {
                int i2 = InstallmentsActivity.defaultIndex;
                H.e_2 padding = insets.a.f(7);
                view.setPadding(padding.a, padding.b, padding.c, padding.d);
                return insets;
            }
            case 3: {
                int i3 = LoanActivity.defaultIndex;
                H.e_2 padding = insets.a.f(7);
                view.setPadding(padding.a, padding.b, padding.c, padding.d);
                return insets;
            }
            case 4: {
                int i4 = LoanRecordsActivity.defaultIndex;
                H.e_2 padding = insets.a.f(7);
                view.setPadding(padding.a, padding.b, padding.c, padding.d);
                return insets;
            }
            case 6: {
                int i5 = MobileBanking.DEFAULT_STATE;
                H.e_2 padding = insets.a.f(7);
                view.setPadding(padding.a, padding.b, padding.c, padding.d);
                return insets;
            }
            case 7: {
                int i6 = MyWalletActivity.DEFAULT_STATE;
                H.e_2 padding = insets.a.f(7);
                view.setPadding(padding.a, padding.b, padding.c, padding.d);
                return insets;
            }
            case 8: {
                int i7 = NotificationActivity.DEFAULT_STATE;
                H.e_2 padding = insets.a.f(7);
                view.setPadding(padding.a, padding.b, padding.c, padding.d);
                return insets;
            }
            case 9: {
                int i8 = PackageActivity.DEFAULT_STATE;
                H.e_2 padding = insets.a.f(7);
                view.setPadding(padding.a, padding.b, padding.c, padding.d);
                return insets;
            }
            case 11: {
                int i9 = PayBill.DEFAULT_STATE;
                H.e_2 padding = insets.a.f(7);
                view.setPadding(padding.a, padding.b, padding.c, padding.d);
                return insets;
            }
            case 12: {
                int i10 = PinTransferActivity.DEFAULT_STATE;
                H.e_2 padding = insets.a.f(7);
                view.setPadding(padding.a, padding.b, padding.c, padding.d);
                return insets;
            }
            case 13: {
                int i11 = Profile.DEFAULT_MODE;
                H.e_2 padding = insets.a.f(7);
                view.setPadding(padding.a, padding.b, padding.c, padding.d);
                return insets;
            }
            case 14: {
                int i12 = PromoActivity.DEFAULT_MODE;
                H.e_2 padding = insets.a.f(7);
                view.setPadding(padding.a, padding.b, padding.c, padding.d);
                return insets;
            }
            case 15: {
                int i13 = PurchaseConfirmActivity.DEFAULT_MODE;
                H.e_2 padding = insets.a.f(7);
                view.setPadding(padding.a, padding.b, padding.c, padding.d);
                return insets;
            }
            case 16: {
                int i14 = Recharge.DEFAULT_INDEX;
                H.e_2 padding = insets.a.f(7);
                view.setPadding(padding.a, padding.b, padding.c, padding.d);
                return insets;
            }
            case 28:
                return MainActivity.n(view, insets);
            default:
                return SplashActivity.f(view, insets);
        }
    }

    @Override
    public Object g(e3.h_2 h_2Var) {
        // Kind 19 yields 403, and every other kind yields -1.
        return this.kind != 19 ? -1 : 403;
    }
}
