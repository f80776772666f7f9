/*
 * Android view for one chat message row. The constructor inflates either the self or the other
 * layout and looks up the body, author, time, avatar and root views. bind() stores the message,
 * then fills in the body and the time. Author and avatar are filled only when the profile exists
 * and is inited. Subclasses supply the raw text through getBodyText. When HTML is enabled, links
 * are reduced to their text unless the text's "&sId=" value is in the allowed_apps_for_cross_imb
 * string array.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.ArrayRes;
import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.ResourceManager;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.ui.communications.CommunicationsMessage;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tn.network.core.models.data.profile.Profile;

public abstract class ChatMessageView extends FrameLayout {
	protected DatingApplication application;
	protected ResourceManager resourceManager;
	protected UserManager userManager;
	protected List<String> allowedApps;
	protected String linkPattern = "<a href[^>]*>(.*?)</a>";
	protected String userIdPattern = "&sId=(.*?)&";
	protected TextView bodyTextView;
	protected TextView timeTextView;
	protected TextView authorTextView;
	protected ChatMessageUserAvatar avatarView;
	protected ViewGroup rootView;

	protected CommunicationsMessage message;
	protected View.OnClickListener itemClickListener;
	protected View.OnClickListener avatarClickListener;

	protected boolean useHtml;
	protected boolean self;

	/**
	 * A field initializer runs before the constructor body, so this listener already exists when
	 * initialize() calls initBodyText().
	 */
	private View.OnClickListener bodyClickListener = new TextViewClickListener(this);

	public ChatMessageView(Context context, boolean self) {
		super(context);
		this.self = self;
		// initialize() and the methods it calls are overridable, but they run from this
		// constructor, so a subclass's own fields are still unset at that point.
		initialize();
	}

	protected int getLayoutRes() {
		return LayoutResources.list_item_communications_message;
	}

	protected int getSelfLayoutRes() {
		return LayoutResources.list_item_communications_message_self;
	}

	protected void initialize() {
		application = (DatingApplication)this.getContext().getApplicationContext();
		resourceManager = application.getResourceManager();
		userManager = application.getUserManager();
        allowedApps = Arrays.asList(application.getResources().getStringArray(ArrayRes.allowed_apps_for_cross_imb));

		int layoutId = self ? getSelfLayoutRes() : getLayoutRes();
		inflate(getContext(), layoutId, this);
		setOnClickListener(itemClickListener);
		initBodyText();
		authorTextView = (TextView) findViewById(ViewIds.chat_message_author);
		timeTextView = (TextView) findViewById(ViewIds.chat_message_time);

		initAvatar();

		rootView = (ViewGroup) findViewById(ViewIds.chat_message_root);
	}

	protected void initAvatar() {
        this.avatarView = (ChatMessageUserAvatar)this.findViewById(ViewIds.user_avatar);
        // 0 and 8 are View.VISIBLE and View.GONE, chosen by a boolean resource.
        this.avatarView.setVisibility((this.isAvatarVisible()?0:8));
	}

	protected boolean isAvatarVisible() {
		return getResources().getBoolean(BoolRes.Communications_ActiveChat_Message_Avatar_Visible);
	}

	protected void initBodyText() {
		bodyTextView = (TextView) findViewById(ViewIds.chat_message_body_text_view);
		bodyTextView.setOnClickListener(bodyClickListener);
	}

	public void bind(CommunicationsMessage message) {
		this.message = message;
		bindBody(message);
		bindTime(message);
		// Author binding is skipped for a missing or uninited profile, so the author text and
		// avatar keep whatever they showed before.
		boolean isProfileExists = message.getProfile() != null && message.getProfile().isInited();
		if (isProfileExists)
			bindAuthor(message);
	}

	protected void bindAuthor(CommunicationsMessage message) {
		Profile profile = message.getProfile();

		if (authorTextView != null) {
			authorTextView.setText(profile.getLogin());
		}
		if (isAvatarVisible()) {
			// The avatar listener is read here, so setAvatarClickListener must be called before
			// bind to take effect.
			avatarView.setOnClickListener(avatarClickListener);
			avatarView.onProfileLoaded(profile);
		}
	}

	protected void bindBody(CommunicationsMessage message) {
        CharSequence displayText = getBodyText(message);
        // A null body becomes an empty string, so neither toString() nor applyEmojis receives
        // null.
        displayText = displayText != null ? displayText : "";
        if (useHtml)
        {
            displayText = Html.fromHtml(replaceLinks(displayText.toString()).toString());
        }

        resourceManager.applyEmojis(bodyTextView, displayText);
	}

    // Links pointing to apps outside the allowed list are replaced by their plain text
    protected String replaceLinks(String input)
    {
        // Only the first "&sId=...&" value counts. For example, given "&sId=abc&" with "abc" not
        // allowed, every anchor such as <a href="x">Hi</a> becomes Hi. A null or empty value
        // leaves all links untouched.
        String str = extractUserId(input);
        if (!TextUtils.isEmpty(str) && !allowedApps.contains(str)) {
            Pattern pattern = Pattern.compile(linkPattern);
            Matcher matcher = pattern.matcher(input);

            while (matcher.find()) {
                // Each pass replaces the leftmost remaining anchor, so the loop runs once per
                // anchor in the original text. quoteReplacement keeps any $ or \ in the link text
                // literal.
                input = input.replaceFirst(linkPattern, Matcher.quoteReplacement(matcher.group(1)));
            }
        }

        return input;
    }

    protected String extractUserId(String input) {
        Pattern pattern = Pattern.compile(userIdPattern);
        Matcher matcher = pattern.matcher(input);

        // The lazy group needs a closing "&", so an sId at the very end of the string is not found
        // and null is returned.
        if (matcher.find()) {
            return matcher.group(1);
        }

        return null;
    }


	protected void bindTime(CommunicationsMessage message) {
		// A time of zero or less clears the field, so no earlier text stays visible.
		if (message.getNotification().getTime() > 0) {
			String timeText = formatTime(message.getNotification().getTime());
			timeTextView.setText(timeText);
		} else
			timeTextView.setText("");
	}

	protected abstract String getBodyText(CommunicationsMessage message);

	protected String formatTime(long time) {
		// Formatting depends entirely on the application's date formatter.
		return application.getDateFormatter().formatTime(time);
	}

	public void setItemClickListener(View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setAvatarClickListener(View.OnClickListener avatarClickListener) {
		this.avatarClickListener = avatarClickListener;
	}

	public void setHtmlEnabled(boolean htmlEnabled) {
		useHtml = htmlEnabled;
	}

	public CommunicationsMessage getMessage() {
		return message;
	}
}
