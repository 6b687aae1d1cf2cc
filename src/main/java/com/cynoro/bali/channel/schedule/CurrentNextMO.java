/*
 * Holds what a channel plays now and next, parsed from the line-based text reply that
 * ChannelFacade.findCurrentNextMO fetches. Until parse runs, every getter returns null. parse
 * fills the fields strictly in line order, and each time value is taken as milliseconds and
 * wrapped in a Calendar.
 */
package com.cynoro.bali.channel.schedule;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

public class CurrentNextMO {        
    private Calendar now;    
    private String currentMO;    
    private Long currentMOTime;    
    private Calendar currentMOStart;
    private Calendar currentMOEnd;    
    private String nextMO;        
    private Calendar nextMOStart;
    private Calendar nextMOEnd;
    
    public Calendar getNow() {
        return now;
    }
    
    public String getCurrentMO() {
        return currentMO;
    }

    public Long getCurrentMOTime() {
        return currentMOTime;
    }

    public Calendar getCurrentMOStart() {
        return currentMOStart;
    }

    public Calendar getCurrentMOEnd() {
        return currentMOEnd;
    }

    public String getNextMO() {
        return nextMO;
    }    

    public Calendar getNextMOStart() {
        return nextMOStart;
    }

    public Calendar getNextMOEnd() {
        return nextMOEnd;
    }

    /**
     * Reads eight lines in order: server time, current name, current time, current start, current
     * end, next name, next start, next end. The two try blocks fail separately. A bad line among
     * the first five leaves the remaining current fields null, and the next block still reads on
     * from wherever the reader stopped.
     */
    public void parse(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        
        try {
            now = Calendar.getInstance();
            now.setTimeInMillis(Long.valueOf(reader.readLine()));
            
            currentMO = reader.readLine();
            currentMOTime = Long.valueOf(reader.readLine());
            
            long moStart = Long.valueOf(reader.readLine());
            currentMOStart = Calendar.getInstance();
            currentMOStart.setTimeInMillis(moStart);
            
            long moEnd = Long.valueOf(reader.readLine());
            currentMOEnd = Calendar.getInstance();
            currentMOEnd.setTimeInMillis(moEnd);
            
        } catch(Exception e) {
        }
        
        // If the reply has only five lines, readLine returns null here. Long.valueOf(null) then
        // throws, so nextMO and both next times stay null.
        try {
            nextMO = reader.readLine();
            long nextMoStart = Long.valueOf(reader.readLine());
            nextMOStart = Calendar.getInstance();
            nextMOStart.setTimeInMillis(nextMoStart);
            
            long nextMoEnd = Long.valueOf(reader.readLine());
            nextMOEnd = Calendar.getInstance();
            nextMOEnd.setTimeInMillis(nextMoEnd);            
        } catch(Exception e) {
        }
        
        
    }    
        
    /**
     * Calls getTimeInMillis on each Calendar, so it throws NullPointerException if parse left any
     * of them unset.
     */
    public String toString() {
        return new String("[" +
                          getNow().getTimeInMillis() + "," +
                          
                          getCurrentMO() + "," + 
                          getCurrentMOTime() + "," +
                          getCurrentMOStart().getTimeInMillis() + "," +
                          getCurrentMOEnd().getTimeInMillis() + "," +
                          
                          getNextMO() + "," +
                          getNextMOStart().getTimeInMillis() + "," +
                          getNextMOEnd().getTimeInMillis() + 
                          
                          "]");
        
    }
    
}
