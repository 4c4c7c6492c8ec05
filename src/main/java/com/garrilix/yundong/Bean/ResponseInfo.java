package com.garrilix.yundong.Bean;

import java.io.Serializable;

/**
 * Envelope of a raw server reply: code, msg, result (JSON text or plain text) and boxs.
 */
public class ResponseInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Callers treat 200 as success. On any other status they show result as the error text.
	 */
	private int status;
	private String message;
	/**
	 * On success result holds the JSON text that callers parse further; otherwise it holds a plain
	 * message.
	 */
	private String result;
	private String boxs;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setBoxs(String boxs) {
		this.boxs = boxs;
	}

}
