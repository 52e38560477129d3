/*
 * Integer codes for the message field of MessageEvent. EventBus subscribers branch on them to
 * decide what the event's object holds. Interface fields are implicitly public, static and final.
 */
package com.elrevo.sumit.event;

public interface BusMessage {
   final int ADD_ITEM = 1;
   final int ADD_ITEM_VOICE = 2;
   final int CHANGE_VALUE = 3;
   final int EXPAND_SIGNAL = 4;
   final int SEND_SIZE = 5;
   final int REMOVE_SHOPPING = 6;
   final int REMOVE_ITEM = 7;
   final int SHOPPING_ID = 8;
   final int BACK_PRESSED = 9;
   final int SELECTED_QUANTITY = 10;
   final int NEED_QUANTITY = 11;
   final int SHOPPING_ACTION = 12;
   final int DIRTY_ITEM = 13;
   final int DELETE_SHOPPING_LIST = 14;
   final int KEYBOARD_UP = 15;
   final int KEYBOARD_DOWN = 16;
   final int CHANGE_TITLE = 17;
}
