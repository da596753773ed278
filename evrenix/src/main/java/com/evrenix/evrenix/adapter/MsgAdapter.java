/*
 * Shows each message as a TwoLineAdapter row with its title on top.
 */
package com.evrenix.evrenix.adapter;

import android.content.Context;

import com.evrenix.evrenix.bean.Msg;

import java.util.List;

/**
 * The passenger's messages.
 */
public class MsgAdapter extends TwoLineAdapter<Msg> {

	public MsgAdapter(Context context, List<Msg> messages) {
		super(context, messages);
	}

	@Override
	protected CharSequence title(Msg msg) {
		return msg.getTitle();
	}

	@Override
	protected CharSequence detail(Msg msg) {
		// Time and content share the second line, joined by two spaces.
		return msg.getTime() + "  " + msg.getContent();
	}
}
