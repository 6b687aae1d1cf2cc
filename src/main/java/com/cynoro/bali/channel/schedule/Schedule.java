/*
 * Pairs a ScheduleConfiguration with a collection of program configurations.
 * ChannelFacade.loadSchedule returns one decoded from the server, and saveSchedule encodes one for
 * deployment.
 */
package com.cynoro.bali.channel.schedule;

import java.util.Collection;

/**
*    Class Schedule
*/
public class Schedule
{
    private ScheduleConfiguration scheduleConfiguration;

    private Collection programsConfigurations;

    /**
     * Stores both references as given, without copying; the setters replace them the same way.
     */
    public Schedule(ScheduleConfiguration scheduleConfiguration, Collection programsConfigurations)
    {
        this.scheduleConfiguration = scheduleConfiguration;
        this.programsConfigurations = programsConfigurations;
    }

    public void setScheduleConfiguration(ScheduleConfiguration scheduleConfiguration) {
        this.scheduleConfiguration = scheduleConfiguration;
    }

    public void setProgramsConfigurations(Collection programsConfigurations) {
        this.programsConfigurations = programsConfigurations;
    }
    
    public ScheduleConfiguration getScheduleConfiguration() {
        return scheduleConfiguration;
    }

    public Collection getProgramsConfigurations() {
        return programsConfigurations;
    }
    
}
