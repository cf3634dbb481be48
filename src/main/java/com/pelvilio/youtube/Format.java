package com.pelvilio.youtube;

public class Format {
	
	protected int mId;
	
	/**
	 * Without a '/', the whole string is parsed; non-numeric leading text throws
	 * NumberFormatException.
	 */
	public Format(String pFormatString) {
		// the id is the number before the first '/'
		mId = Integer.parseInt((pFormatString.split("/"))[0]);
	}
	
	public Format(int pId) {
		mId = pId;
	}
	
	public int getId() {
		return mId;
	}
	
	@Override
	public boolean equals(Object pObject) {
		return (pObject instanceof Format) && (((Format)pObject).mId == mId);
	}

}
