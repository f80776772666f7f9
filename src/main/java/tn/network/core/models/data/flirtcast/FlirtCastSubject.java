/*
 * Holds one selectable subject as an id paired with display text, set through the constructor or
 * through the setters.
 */
package tn.network.core.models.data.flirtcast;

public class FlirtCastSubject {

    private String subjectId;
    private String subjectText;

    public FlirtCastSubject(String id, String subject){
        setSubjectId(id);
        setSubjectText(subject);
    }


    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectText() {
        return subjectText;
    }

    public void setSubjectText(String subjectText) {
        this.subjectText = subjectText;
    }

    /**
     * Returns only the text, so anywhere the object is turned into a string the subject text
     * appears, or null if none was set.
     */
    @Override
    public String toString(){
        return getSubjectText();
    }
}
