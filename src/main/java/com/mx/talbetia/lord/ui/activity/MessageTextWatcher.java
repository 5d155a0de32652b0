/*
 * Enables the chat's send button only while the reply field has text; the other two hooks do
 * nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The send button is usable only while the reply has text.
 */
class MessageTextWatcher implements TextWatcher {

    final MyMessageChatActivity activity;

    MessageTextWatcher(MyMessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any character counts, so a reply of only spaces still enables send.
        activity.sendButton.setEnabled(s.length() != 0);
    }
}
