/*
 * Stores mail messages in SQLite keyed by message id and rebuilds them as MailMessage objects,
 * including video and image attachments and a JSON-encoded behaviour banner. Writes flatten a
 * message into a row and stamp it with the current session id. Reads either refresh a message
 * already held by the mail manager or create one of the stored mail type. Queries select rows by
 * message id, by the current user on either end, by conversation and session, or by a batch of
 * ids. Loading the last conversation first queries the contact's latest session id and passes the
 * contact and the caller's callback on to LastSessionCallback.
 */
package com.galbeto.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.galbeto.sdk.media.ResultCallback;
import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.VideoMailMessage;
import com.galbeto.sdk.util.JsonUtils;

import java.util.List;

import tn.network.core.models.data.ImbImage;
import tn.network.core.models.data.ImbVideo;
import tn.network.core.models.data.MailMessagePhoenix;
import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.payment.BehaviourBannerData;

public class MessagesCache extends BaseDao {

    public static final String TABLE_NAME = "messages_cache";
    /**
     * Attachment columns share this table: photo columns are filled only for image messages and
     * video columns only for video messages. can_be_read and the photo approve status take their
     * defaults when an insert leaves them out.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( " + Columns.id
            + " TEXT PRIMARY KEY," + Columns.sender_id + " TEXT," + Columns.recipient_id + " TEXT," + Columns.folder_name
            + " TEXT," + Columns.type + " TEXT," + Columns.subject + " TEXT," + Columns.body
            + " TEXT," + Columns.behaviour_banner + " TEXT," + Columns.time + " INTEGER," + Columns.unread
            + " INTEGER," + Columns.from_admin + " INTEGER, " + Columns.session_id + " INTEGER, " + Columns.can_be_read + " INTEGER DEFAULT 1, " + Columns.PHOTO_SMALL_SIZE
            + " TEXT, " + Columns.PHOTO_FULL_SIZE + " TEXT, " + Columns.PHOTO_APPROVE_STATUS + " INTEGER DEFAULT 3, " + Columns.KEY_VIDEO_PREVIEW
            + " TEXT, " + Columns.KEY_VIDEO_SLIDE_SHOW
            + " TEXT, " + Columns.KEY_VIDEO_URL
            + " TEXT, " + Columns.KEY_VIDEO_ID + " TEXT )";

    public MessagesCache(SQLiteDatabase database, DatabaseManager databaseManager, Context application) {
        super(application, databaseManager, database, TABLE_NAME);
    }

    /**
     * Returns null when the message has no id, so nothing is stored for it. Folder and type are
     * saved as enum ordinals, so reordering MailFolder or MailType constants would make existing
     * rows decode to different values.
     */
    protected ContentValues buildValues(MailMessage message) {
        ContentValues values = null;

        if (message.getId() != null) {
            values = new ContentValues();
            values.put(Columns.id, message.getId());
            values.put(Columns.sender_id, message.getSenderId());
            values.put(Columns.recipient_id, message.getRecipientId());
            values.put(Columns.folder_name, message.getFolder().ordinal());
            values.put(Columns.type, message.getType().ordinal());
            values.put(Columns.subject, message.getSubject());
            values.put(Columns.body, message.getBody());
            values.put(Columns.time, message.getTime());
            values.put(Columns.unread, message.isUnread());
            values.put(Columns.from_admin, message.isFromAdmin());
            // The session id comes from the session manager at write time, not from the message.
            // Every write, including updateMessage, therefore tags the row with the current
            // session, which loadConversation filters on.
            values.put(Columns.session_id, application.getSessionManager().getSessionId());
            values.put(Columns.can_be_read, message.isCanBeRead());

            // At most one attachment branch applies; a message with no attachment object leaves
            // these columns out of the values.
            if (message instanceof VideoMailMessage) {
                if (((VideoMailMessage) message).getImbVideo() != null) {
                    values.put(Columns.KEY_VIDEO_PREVIEW, ((VideoMailMessage) message).getImbVideo().getVideoPreviewUrl());
                    values.put(Columns.KEY_VIDEO_SLIDE_SHOW, ((VideoMailMessage) message).getImbVideo().getSlideshowUrl());
                    values.put(Columns.KEY_VIDEO_URL, ((VideoMailMessage) message).getImbVideo().getVideoUrl());
                    values.put(Columns.KEY_VIDEO_ID, ((VideoMailMessage) message).getImbVideo().getVideoId());
                }
            } else if (message instanceof ImageMailMessage) {
                if (((ImageMailMessage) message).getImbImage() != null) {
                    values.put(Columns.PHOTO_SMALL_SIZE, ((ImageMailMessage) message).getImbImage().getSmallSize());
                    values.put(Columns.PHOTO_FULL_SIZE, ((ImageMailMessage) message).getImbImage().getFullSize());
                    values.put(Columns.PHOTO_APPROVE_STATUS, ((ImageMailMessage) message).getImbImage().getPhotoApproveStatus());
                }
            }
            BehaviourBannerData behaviourBanner = message.getBehaviourBanners();
            // Gson writes the text "null" when the message has no banner, and that text reads back
            // as a null banner.
            String s = JsonUtils.getGson().toJson(behaviourBanner);
            values.put(Columns.behaviour_banner, s);
        }
        return values;
    }

    protected MailMessage buildMessage(ContentValues values) {
        String id = values.getAsString(Columns.id);
        // The stored ordinal indexes MailType.values(); it decides which subclass to create only
        // when the mail manager has no cached instance.
        final MailType mailType = MailType.values()[values.getAsInteger(Columns.type)];

        // A message already cached by the mail manager is reused and overwritten field by field
        // from the row, instead of a new object being built.
        MailMessage message = application.getMailManager().getCachedMessage(id);
        if (message == null) {
            message = application.getMailManager().createMessage(mailType);
        }

        message.setId(id);
        message.setSenderId(values.getAsString(Columns.sender_id));
        message.setRecipientId(values.getAsString(Columns.recipient_id));
        message.setFolder(MailMessage.MailFolder.values()[values.getAsInteger(Columns.folder_name)]);
        message.setSubject(values.getAsString(Columns.subject));
        message.setBody(values.getAsString(Columns.body));
        message.setTime(values.getAsLong(Columns.time));
        message.setUnread(values.getAsInteger(Columns.unread) > 0);
        message.setFromAdmin(values.getAsInteger(Columns.from_admin) > 0);
        message.setSessionId(values.getAsInteger(Columns.session_id));
        message.setCanBeRead(values.getAsInteger(Columns.can_be_read) > 0);
        if (message instanceof VideoMailMessage) {
            // A video message always gets a fresh ImbVideo here; if the video columns are empty,
            // its fields are null.
            ImbVideo video = new ImbVideo();
            video.setPreviewUrl(values.getAsString(Columns.KEY_VIDEO_PREVIEW));
            video.setSlideshowUrl(values.getAsString(Columns.KEY_VIDEO_SLIDE_SHOW));
            video.setUrl(values.getAsString(Columns.KEY_VIDEO_URL));
            video.setVideoId(values.getAsString(Columns.KEY_VIDEO_ID));
            ((VideoMailMessage) message).setImbVideo(video);
        } else if (message instanceof ImageMailMessage) {
            // An image is attached only when both size keys are present; the approve status is
            // copied only when it is present and not null.
            if (values.containsKey(Columns.PHOTO_SMALL_SIZE) && values.containsKey(Columns.PHOTO_FULL_SIZE)) {
                ImbImage image = new ImbImage();
                image.setSmallSize(values.getAsString(Columns.PHOTO_SMALL_SIZE));
                image.setFullSize(values.getAsString(Columns.PHOTO_FULL_SIZE));
                if (values.containsKey(Columns.PHOTO_APPROVE_STATUS) && values.getAsInteger(Columns.PHOTO_APPROVE_STATUS) != null)
                    image.setPhotoApproveStatus(values.getAsInteger(Columns.PHOTO_APPROVE_STATUS));
                ((ImageMailMessage) message).setImbImage(image);
            }
        }
        String string = values.getAsString(Columns.behaviour_banner);

        // Gson returns null for a null string, so a row without banner text gives a message with
        // no banner.
        BehaviourBannerData bean = JsonUtils.getGson().fromJson(string, BehaviourBannerData.class);
        message.setBehaviourBanners(bean);

        return message;
    }

    public void loadInbox(ResultCallback<List<MailMessage>> callback) {
        String currentUserId = application.getUserManager().getCurrentUserId();
        // Matches messages where the current user is either sender or recipient; the same id fills
        // both placeholders.
        queryAsync(Columns.sender_id + "=? or " + Columns.recipient_id + "=?", new String[]{currentUserId, currentUserId}, null, null, null, callback);
    }

    public void loadMessage(String messageId, ResultCallback<MailMessage> callback) {
        // The query yields a list; InboxResultCallback receives it together with this cache and
        // the single-message callback.
        queryAsync(Columns.id + "=?", new String[]{messageId}, null, null, null, new InboxResultCallback(this, callback));
    }

    public void loadMyMessages(ResultCallback<List<MailMessage>> callback) {
        String currentUserId = application.getUserManager().getCurrentUserId();
        queryAsync(MessagesCache.Columns.sender_id + "=? OR " + MessagesCache.Columns.recipient_id + "=?", new String[]{currentUserId, currentUserId}, null, null, null, callback);
    }

    public void loadImageMessages(String senderId, ResultCallback<List<MailMessage>> callback) {
        // The type column holds MailType ordinals, so image messages are selected by comparing
        // with the ordinal of IMB_IMAGE as text.
        queryAsync(Columns.sender_id + "=? AND " + Columns.type + "=?", new String[]{senderId, String.valueOf(MailType.IMB_IMAGE.ordinal())}, null, null, null, callback);
    }

    public void updateMessage(MailMessage msg) {
        // Values are rebuilt from the whole message, so the update rewrites every column it sets,
        // session id included.
        ContentValues values = buildValues(msg);
        String[] keyValues = new String[]{String.valueOf(msg.getId())};
        update(values, Columns.id + "=?", keyValues);
    }

    protected void deleteMessage(MailMessage msg) {
        deleteAsync(Columns.id + "=?", new String[]{msg.getId()});
    }

    @Override
    protected ContentValues toValues(Object value) {
        return buildValues((MailMessage) value);
    }

    @Override
    protected void deleteRow(Object value) {
        MailMessage message = (MailMessage) value;
        deleteMessage(message);
    }

    @Override
    protected Object fromValues(ContentValues values) {
        return buildMessage(values);
    }

    public void loadLastConversation(String contactId, ResultCallback<List<MailMessage>> callback) {
        // Starts with the latest session id for the contact; LastSessionCallback gets this cache,
        // the contact id and the caller's callback.
        queryLastSessionId(contactId, new LastSessionCallback(this, contactId, callback));
    }

    public void loadConversation(String contactId, int session, ResultCallback<List<MailMessage>> callback) {
        String currentUserId = application.getUserManager().getCurrentUserId();
        // Argument order matches the placeholders: contact to me, me to contact, then the session.
        // For contact "7", me "3" and session 2, the filter is ((from 7 and to 3) or (from 3 and
        // to 7)) and session 2.
        String keyValues[] = new String[]{contactId, currentUserId, currentUserId, contactId, String.valueOf(session)};

        queryAsync("( ( " + Columns.sender_id + "=? AND " + Columns.recipient_id + "=? ) OR ( " + Columns.sender_id + "=? AND " + Columns.recipient_id + "=? )) AND " + Columns.session_id + "=?", keyValues, null, null, null, callback);
    }

    public void queryLastSessionId(final String contactId, ResultCallback<Integer> callback) {
        // The query runs through runQuery as a LastSessionQuery built with this cache, the contact
        // id and the callback.
        runQuery(new LastSessionQuery(this, contactId, callback));
    }

    public void deleteConversation(String contactId) {
        String user_id = application.getUserManager().getCurrentUserId();
        // Removes both directions of the conversation across every session, since no session
        // filter is applied.
        deleteAsync(" ( " + Columns.sender_id + "=? and " + Columns.recipient_id + "=? ) or " + "( " + Columns.sender_id + "=? and " + Columns.recipient_id + "=? )", new String[]{contactId, user_id, user_id, contactId});
    }

    public void deleteOrphans() {
        // Selects rows that have no id.
        deleteAsync(Columns.id + " is null", new String[0]);
    }

    public void checkMessagesExist(List<MailMessagePhoenix> ids, ResultCallback<Boolean> callback) {
        // Ids are inlined into the SQL rather than bound, each wrapped in single quotes by
        // sqlEscapeString, with embedded quotes doubled. For ids 5 and 7 the clause is IN
        // ('5','7'); an empty list gives IN (), which SQLite treats as matching nothing.
        StringBuilder where = new StringBuilder("(");
        for (int i = 0; i < ids.size(); i++) {
            MailMessagePhoenix id = ids.get(i);
            where.append(DatabaseUtils.sqlEscapeString(String.valueOf(id.getId())));
            if (i < (ids.size() - 1)) {
                where.append(",");
            }
        }
        where.append(")");

        // No selection arguments are passed because the values are already inlined;
        // HasMessagesCallback gets this cache and the caller's callback.
        queryAsync(Columns.id + " IN " + where.toString(), null, null, null, null, new HasMessagesCallback(this, callback));
    }

    public class Columns {
        private Columns() {
        }

        public static final String id = "id";
        /**
         * The field names differ from the column names: sender_id maps to from_id and recipient_id
         * to to_id, which matters when writing raw SQL.
         */
        public static final String sender_id = "from_id";
        public static final String recipient_id = "to_id";
        public static final String folder_name = "folder_name";
        public static final String type = "type";
        public static final String subject = "subject";
        public static final String body = "body";
        public static final String behaviour_banner = "behaviour_banner";
        public static final String time = "time";
        public static final String unread = "unread";
        public static final String from_admin = "from_admin";
        public static final String session_id = "session_id";
        public static final String can_be_read = "can_be_read";
        public static final String PHOTO_SMALL_SIZE = "PHOTO_SMALL_SIZE";
        public static final String PHOTO_FULL_SIZE = "PHOTO_FULL_SIZE";
        public static final String PHOTO_APPROVE_STATUS = "PHOTO_APPROVE_STATUS";
        public static final String KEY_VIDEO_PREVIEW = "KEY_VIDEO_PREVIEW";
        public static final String KEY_VIDEO_SLIDE_SHOW = "KEY_VIDEO_SLIDE_SHOW";
        public static final String KEY_VIDEO_URL = "KEY_VIDEO_URL";
        public static final String KEY_VIDEO_ID = "KEY_VIDEO_ID";

    }

}
