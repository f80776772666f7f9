/*
 * Generic contract for fragments that receive a list of items.
 */
package com.galbeto.sdk.ui.fragment;

import java.util.List;

public interface ProfilesView<T> {

	public void setProfiles(List<T> profiles);

}
