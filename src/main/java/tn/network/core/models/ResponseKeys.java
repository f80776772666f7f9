/*
 * String keys for request parameters, response fields and Facebook profile data, grouped by use
 * and read elsewhere by name when building or parsing payloads.
 */
package tn.network.core.models;

public class ResponseKeys {
	public static final String USER_LOGIN = "screenname";
	public static final String USER_PASSWORD = "password";

	public static final String ACTION = "action";
	public static final String MESSAGE = "message";

	/**
	 * The Facebook group holds field names of a Facebook user object; "data" is the wrapper key
	 * for the whole payload.
	 */
	public final static String FACEBOOK_DATA = "data";
	public final static String FACEBOOK_USER_ID = "id";
	public final static String FACEBOOK_USER_NAME = "first_name";
	public final static String FACEBOOK_USER_EMAIL = "email";
	public final static String FACEBOOK_USER_VERIFIED = "verified";
	public final static String FACEBOOK_USER_LOCALE = "locale";
	public final static String FACEBOOK_USER_GENDER = "gender";
	public final static String FACEBOOK_USER_BIRTHDAY = "birthday";
	public final static String FACEBOOK_USER_LINK = "link";
	/**
	 * The constant name says target gender, but the key it holds is "interested_in".
	 */
	public final static String FACEBOOK_USER_TARGET_GENDER = "interested_in";

}
