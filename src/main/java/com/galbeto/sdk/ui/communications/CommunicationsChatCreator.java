/*
 * Parcelable creator that rebuilds CommunicationsChat objects through their Parcel constructor;
 * the raw-typed Creator methods delegate to typed helpers.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Parcel;
import android.os.Parcelable;

final class CommunicationsChatCreator implements Parcelable.Creator {
	public CommunicationsChatCreator() {
	}

	public CommunicationsChat createChat(Parcel parcel) {
		return new CommunicationsChat(parcel);
	}

	public CommunicationsChat[] createChatArray(int size) {
		// Returns an array of the given size whose entries are all null.
		return new CommunicationsChat[size];
	}

	@Override
	public Object[] newArray(int size) {
		return this.createChatArray(size);
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return this.createChat(parcel);
	}
}
