/*
 * Subtype of VideoServiceMessage that adds nothing beyond the inherited videoId.
 */
package tn.network.core.models.data;

public class VideoApproved extends VideoServiceMessage {
}
