package tn.phoenix.api.actions;

import tn.network.core.models.data.ProfilePropertyDictionaries;
import tn.network.core.models.data.ServerResponse;

/** The profile property dictionaries (the values each property can take), which PropertyHelper keeps. */
public class ProfileDictionariesAction extends ServerAction<ServerResponse<ProfilePropertyDictionaries>> {

	@Override
	public String getUrl() {
		return "/profile/dictionaries";
	}
}
