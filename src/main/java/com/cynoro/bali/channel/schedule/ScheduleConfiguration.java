package com.cynoro.bali.channel.schedule;

/**
 * Settings that apply to a whole schedule: its channel id and the loop and offline flags. None of
 * them can change after construction.
 */
public class ScheduleConfiguration {

    /**
    * @uml.property  name="channelID"
    */
    private String channelID;

    /**
    * @uml.property  name="loop"
    */
    private Boolean loop;

    /**
    * @uml.property  name="offline"
    */
    private Boolean offline;

    
    /**
     * Constructor initialized the atributes channelID, loop and offline        
    */
    public ScheduleConfiguration( String channelID,
                                  Boolean loop,
                                  Boolean offline)
    {

        // The flags are Boolean objects and may be null, in which case toString prints "null".
        this.channelID = channelID;
        this.loop = loop;
        this.offline = offline;
    }

   /**
    * It returns the scheduleConfiguration channelID
    * @uml.property  name="channelID"
    */    
    public String getChannelID()
    {
        return channelID;
    }

    /**
     * It returns the loop flag
     * @uml.property  name="loop"
    */    
    public Boolean getLoop()
    {
        return loop;
    }

   /**
     * It returns the offline flag
     * @uml.property  name="offline"
    */    
    public Boolean getOffline()
    {
        return offline;
    }
    
    public String toString() {
        return new String("ChannelID : " + channelID +
                          " Loop : " + loop +
                          " Offline : " + offline);
    }
}
