package tn.phoenix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tn.network.core.models.data.ImageMailMessagePhoenix;
import tn.network.core.models.data.MailMessagePhoenix;
import tn.network.core.models.data.Photo;
import tn.network.core.models.data.VideoMailMessagePhoenix;
import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

/** The app's Gson on JSON shaped as the dating service sends it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // no app start: it would leave the app's singletons (Picasso) to the next test
public class GsonConfigTest {

    private static final String BASE = "http://127.0.0.1:18080";

    private static String photo(String id, boolean primary) {
        String url = BASE + "/photo/file/" + id + ".jpg";
        return "{\"id\":\"" + id + "\",\"avatar\":\"" + url + "\",\"url\":\"" + url + "\",\"normal\":\"" + url
                + "\",\"primary\":" + primary + ",\"pendingDelete\":false,\"attributes\":{\"level\":0}}";
    }

    private static final String PROFILE = "{\"id\":\"42\",\"login\":\"tess_k\",\"name\":\"tess_k\",\"age\":33,"
            + "\"birthday\":\"1991-04-09\",\"gender\":2,\"description\":\"Hi\","
            + "\"geo\":{\"country\":\"United Kingdom\",\"city\":\"London\",\"latitude\":51.5,\"longitude\":-0.1},"
            + "\"sexual_orientation\":{\"1\":\"Heterosexual\"},\"height\":{\"7\":\"170 cm\"},"
            + "\"race\":null,\"statuses\":{\"online\":true,\"recentlyOnline\":true},"
            + "\"photos\":[" + photo("p1", false) + "," + photo("p2", true) + "],\"photoCount\":2,"
            + "\"primary\":" + photo("p2", true) + ",\"videos\":[],\"paid\":false,\"fullProfile\":true}";

    private final Gson gson = GsonConfig.createGson();

    @Test
    public void profileWithPropertiesAndPhotos() {
        Profile profile = gson.fromJson(PROFILE, Profile.class);

        assertEquals("tess_k", profile.getLogin());
        assertEquals(Gender.FEMALE, profile.getGender());
        Calendar birthday = Calendar.getInstance();
        birthday.setTime(profile.getBirthday());
        assertEquals(1991, birthday.get(Calendar.YEAR));
        assertEquals("London", profile.getGeo().getCity());
        assertTrue(profile.isOnline());

        assertEquals("1", profile.getSexualOrientation().getId());
        assertEquals("Heterosexual", profile.getSexualOrientation().getTitle());
        assertEquals("170 cm", profile.getHeight().getTitle());
        assertNull(profile.getRace());

        List<Photo> photos = profile.getPhotos();
        assertEquals(2, photos.size());
        assertEquals("the primary photo goes first", "p2", photos.get(0).getId());
        assertTrue(photos.get(0).isPrimary());
        assertEquals(BASE + "/photo/file/p1.jpg", photos.get(1).getFullSizeUrl());
        assertEquals(BASE + "/photo/file/p2.jpg", profile.getPrimaryPhoto().getFullSizeUrl());
        assertTrue(profile.getVideos().isEmpty());
    }

    private MailMessagePhoenix mail(String msgType, String message, String resources) {
        String json = "{\"type\":\"mail\",\"id\":\"m1\",\"msgType\":\"" + msgType + "\",\"from\":" + PROFILE
                + ",\"to\":\"43\",\"subject\":\"\",\"message\":\"" + message + "\",\"time\":1700000000000,\"read\":false"
                + (resources == null ? "" : ",\"resources\":" + resources) + "}";
        return gson.fromJson(json, MailMessagePhoenix.class);
    }

    @Test
    public void eachMailKindGetsItsClassAndType() {
        MailMessagePhoenix chat = mail("chat", "Hello there", null);
        assertSame(MailMessagePhoenix.class, chat.getClass());
        assertEquals(MailType.CHAT, chat.getMessageType());
        assertEquals("Hello there", chat.getMessage());
        assertEquals("tess_k", chat.getFrom().getLogin());
        assertEquals(1700000000000L, chat.getTime().getTime());
        assertEquals("43", chat.getTo());

        String imageUrl = BASE + "/photo/file/p9.jpg";
        MailMessagePhoenix image = mail("imbImage", "p9", "{\"imbImage\":[{\"fullSize\":\"" + imageUrl + "\",\"avatar\":\""
                + imageUrl + "\",\"photosendMobileAvatar\":\"" + imageUrl + "\",\"attributes\":{\"isApprovedFromMessenger\":1,\"level\":0}}]}");
        assertEquals(MailType.IMB_IMAGE, image.getMessageType());
        assertEquals(imageUrl, ((ImageMailMessagePhoenix) image).getImbImage().getFullSize());
        assertEquals(1, ((ImageMailMessagePhoenix) image).getImbImage().getPhotoApproveStatus());

        String videoUrl = BASE + "/video/file/v3.mp4";
        MailMessagePhoenix video = mail("imbVideo", "v3", "{\"imbVideo\":{\"id\":\"v3\",\"video\":\"" + videoUrl
                + "\",\"preview\":\"" + videoUrl + "\",\"isConverted\":true,\"isApproved\":true,\"duration\":0,\"createdAt\":1700000000000}}");
        assertEquals(MailType.IMB_VIDEO, video.getMessageType());
        assertEquals(videoUrl, ((VideoMailMessagePhoenix) video).getImbVideo().getVideoUrl());
        assertEquals("v3", ((VideoMailMessagePhoenix) video).getImbVideo().getVideoId());

        assertEquals(MailType.STICKER, mail("sticker", "st_5", null).getMessageType());
        assertEquals(MailType.FLIRTCAST, mail("flirtcast", "Hi all", null).getMessageType());
        assertEquals(MailType.AUTOREPLY_WINK, mail("mail_sent_autoreply_wink", "Wink back", null).getMessageType());
        MailMessagePhoenix unknown = mail("somethingNew", "?", null);
        assertSame(MailMessagePhoenix.class, unknown.getClass());
        assertEquals(MailType.DEFAULT, unknown.getMessageType());
    }
}
