package com.cynoro.bali.channel.schedule;

import java.util.HashMap;

/**
 * One program entry of a schedule: an asset, its samoaProgram and its timing values. Only playTime
 * and audioLanguagePids can be replaced after construction.
 */
public class ProgramConfiguration {

    /**
    * @uml.property  name="assetID"
    */
    private String assetID;

    /**
    * @uml.property  name="samoaProgram"
    */
    private String samoaProgram;

    /**
    * @uml.property  name="startTime"
    */
    private Long startTime;

    /**
    * @uml.property  name="offset"
    */
    private Long offset;

    /**
    * @uml.property  name="playTime"
    */
    private Long playTime;

    /**
    * @uml.property  name="audioLanguagePids"
    */
    private HashMap audioLanguagePids = new HashMap();

    /**
     * Constructor
    */    
    public ProgramConfiguration( String assetID,
                    String samoaProgram,
                    Long startTime,
                    Long offset,
                    Long playTime)
    {
        // audioLanguagePids is not a constructor argument, so it stays an empty map until
        // setAudioLanguagePids replaces it.
        this.assetID = assetID;
        this.samoaProgram = samoaProgram;
        this.startTime = startTime;
        this.offset = offset;
        this.playTime = playTime;
    }

    /**
     * It returns the programConfiguration assetID
     * @uml.property  name="assetID"
    */    
    public String getAssetID()
    {
        return assetID;
    }

    /**
     * It returns the programConfiguration samoaProgram
     * @uml.property  name="samoaProgram"
    */
    public String getSamoaProgram()
    {
        return samoaProgram;
    }

    /**
     * It returns the programConfiguration startTime
     * @uml.property  name="startTime"
    */
    public Long getStartTime()
    {
        return startTime;
    }

   /**
     * It returns the programConfiguration offset  
     * @uml.property  name="offset"
    */
    public Long getOffset()
    {
        return offset;
    }

   /**
     * It returns the programConfiguration playTime
     * @uml.property  name="playTime"
    */    
    public Long getPlayTime()
    {
        return playTime;
    }

    /**
    * @uml.property  name="playTime"
    */
    public void setPlayTime(Long playTime) {
        this.playTime = playTime;
    }    
    
   /**
    * @uml.property  name="audioLanguagePids"
    */
    public void setAudioLanguagePids(HashMap audioLanguagePids) {
        // Stores the caller's map itself, not a copy.
        this.audioLanguagePids = audioLanguagePids;
    }
    
    /**
     * Lists every field, with the audio pids in the map's own string form.
     */
    public String toString() {
        return new String("Identifier : " + assetID + " ; " +
                          "Samoa : " + samoaProgram + " ; " +
                          "StartTime : " + startTime + " ; " +
                          "Offset : " + offset + " ; " +
                          "PlayTime : " + playTime + " ; " +                       
                          "AudioPids : " + audioLanguagePids);
    }

}
