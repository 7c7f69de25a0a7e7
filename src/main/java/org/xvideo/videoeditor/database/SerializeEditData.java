/*
 * A serializable bag of public fields for one export job: ints for the type, counts and sizes, int
 * arrays for segment times, and string lists for input, output and temporary paths. Nothing here
 * checks or fills them, so the arrays and lists stay null until the builder sets them.
 */
package org.xvideo.videoeditor.database;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One export job as Tools builds it and the transcoder runs it. editType: 0 trim (or compress
 * and convert, with compressWidth/compressHeight), 1 split in two, 2 merge, 5 multi-trim.
 * Times are in ms.
 */
public class SerializeEditData implements Serializable {
    public int editType;
    public int inputFileTotalNum;
    public int trimTotalNum;
    public int splitTotalNum;
    public int mergeTotalNum;
    public int compressWidth;
    public int compressHeight;
    /** 1 keeps only the audio (an .mp3 output). */
    public int trimOnlyAudioOrNot;
    /** 1 marks a trim built for an export type other than 0-2. */
    public int trimMode;
    public int[] trimStartTime;
    public int[] trimDuration;
    public int[] splitStartTime;
    public int[] splitDuration;
    public ArrayList<String> inputFilePath;
    public ArrayList<String> trimFilePath;
    public ArrayList<String> trimTmpFilePath;
    public ArrayList<String> trimTsFilePath;
    public ArrayList<String> trimTmpInputListFilePath;
    public ArrayList<String> splitOutputFilePath;
    public ArrayList<String> mergeOutputFilePath;
    public ArrayList<String> mergeTmpFilePath;
    public String tempDir;
}
