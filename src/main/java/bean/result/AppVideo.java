/*
 * Describes one course video: id, name, speaker, description, thumbnail path and length. It has
 * getters and setters only.
 */
package bean.result;

/**
 * One video of a course.
 */
public class AppVideo {

    private Long id;
    private String name;
    private String speaker;
    private String description;
    /** thumbnail, relative */
    private String picPath;
    /** minutes */
    private Integer playDuration;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The path is relative, so a base address has to be put in front before the thumbnail can
     * load.
     */
    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    /**
     * The length in minutes, boxed: 45 means forty-five minutes, and null means no length was
     * given.
     */
    public Integer getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(Integer playDuration) {
        this.playDuration = playDuration;
    }
}
