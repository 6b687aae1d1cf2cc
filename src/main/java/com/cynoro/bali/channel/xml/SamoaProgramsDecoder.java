/*
 * Reads a stream as text with the platform default charset and turns each line into one collection
 * entry, in order. A read failure keeps the lines already read.
 */
package com.cynoro.bali.channel.xml;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;

public class SamoaProgramsDecoder {

    /**
     * Never null; empty when the stream yields no lines.
     */
    private Collection samoaPrograms;

    public SamoaProgramsDecoder(InputStream inputStream) {
        samoaPrograms = new ArrayList();

        BufferedReader reader;
        String programName;

        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            while ((programName = reader.readLine()) != null) {
                samoaPrograms.add(programName);
            }
        }
        catch (Exception e) {
        }
    }

    public Collection getSamoaPrograms() {
        return samoaPrograms;
    }

}
