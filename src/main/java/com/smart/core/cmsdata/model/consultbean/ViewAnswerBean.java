/*
 * Holds a status, a message and one ViewAnswer, which carries the consult text, the answer text
 * and the answering user's id, name, face and time. This class declares all of these fields itself
 * and does not extend BaseInfo.
 */
package com.smart.core.cmsdata.model.consultbean;

public class ViewAnswerBean {
	private int status;
	private String message;
	private ViewAnswer data;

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

	public ViewAnswer getData() {
		return data;
	}

	public void setData(ViewAnswer data) {
		this.data = data;
	}
	/**
	 * Static nested class, so a ViewAnswer can be created without a ViewAnswerBean instance,
	 * unlike the non-static inner data classes in the BaseInfo subtypes.
	 */
	public static class ViewAnswer {

		private String consult;
		private String answer;
		private int answeruid;
		private String answeruname;
		private String answeruface;
		/**
		 * Kept as a long with no unit conversion in this class.
		 */
		private long answertime;


		public String getConsult() {
			return consult;
		}

		public void setConsult(String consult) {
			this.consult = consult;
		}

		public String getAnswer() {
			return answer;
		}

		public void setAnswer(String answer) {
			this.answer = answer;
		}

		public int getAnsweruid() {
			return answeruid;
		}

		public void setAnsweruid(int answeruid) {
			this.answeruid = answeruid;
		}

		public String getAnsweruname() {
			return answeruname;
		}

		public void setAnsweruname(String answeruname) {
			this.answeruname = answeruname;
		}

		public String getAnsweruface() {
			return answeruface;
		}

		public void setAnsweruface(String answeruface) {
			this.answeruface = answeruface;
		}

		public long getAnswertime() {
			return answertime;
		}

		public void setAnswertime(long answertime) {
			this.answertime = answertime;
		}
	}
}
