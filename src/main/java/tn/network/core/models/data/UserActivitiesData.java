package tn.network.core.models.data;

/**
 * Data of the activity lists (views, winks, favourites, ask-for requests): the users and the activity name
 */
public class UserActivitiesData extends ActivitiesData {
}
