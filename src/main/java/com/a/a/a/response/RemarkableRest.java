package com.a.a.a.response;

import com.dorvelor.api.util.RemarkableType;

import org.json.JSONObject;

/**
 * One remarkable field of a profile answer: {"type":"user.email.validation.needed"}.
 */
public class RemarkableRest {

	private final RemarkableType type;

	public RemarkableRest(JSONObject json) {
		this.type = RemarkableType.fromKey(json.optString("type"));
	}
}
