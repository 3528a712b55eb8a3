/*
 * Plain record of one chat message with its own id and its sender's id.
 */
package com.brisavio.topup.model;

public class Chats {
    public int id, senderId;
    public String message;
}
