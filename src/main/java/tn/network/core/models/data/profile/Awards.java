/*
 * Holds seven boolean award flags parsed by Gson, each matched to the JSON key of the same name. A
 * missing key leaves its flag false. There are getters only, so flags change solely by parsing
 * again.
 */
package tn.network.core.models.data.profile;

import com.google.gson.annotations.Expose;

public class Awards {

    @Expose
    private boolean photosUploaded;
    @Expose
    private boolean frequentLogins;
    @Expose
    private boolean fbLogin;
    @Expose
    private boolean googleLogin;
    @Expose
    private boolean hotUser;
    @Expose
    private boolean matchesFirstStage;
    @Expose
    private boolean matchesSecondStage;

	public boolean isPhotosUploaded() {
		return photosUploaded;
	}

	public boolean isFrequentLogins() {
		return frequentLogins;
	}

	public boolean isFbLogin() {
		return fbLogin;
	}

	public boolean isGoogleLogin() {
		return googleLogin;
	}

	public boolean isHotUser() {
		return hotUser;
	}

	public boolean isMatchesFirstStage() {
		return matchesFirstStage;
	}

	public boolean isMatchesSecondStage() {
		return matchesSecondStage;
	}
}
