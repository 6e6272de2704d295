/*
 * Holds the state of one bulk download while it runs: progress counters and the current name, the
 * worker thread, the output file and zip streams, the zip entry and input streams for the file
 * being added, a cancel flag, and two path strings. The bean opens, writes and closes nothing;
 * callers set and read each field. Thread and stream fields are transient, so serializing the bean
 * skips them and they come back null after deserialization, while the counters, flag and strings
 * survive.
 */
package com.torneno.ac.beans;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This is a container to hold bulk download thread and short term state data, that is used
 * for the bulk download operation.
 *
 */
public class BulkDlBean implements Serializable{

    // container counter
    private Integer total;
    // container counter
    private String currentName;
    // container counter
    private int totalLength;
    // container counter
    private int index;
    // thread
    private transient Thread thread;
	/**
	 * total is an Integer, so this returns null until setTotal has been called.
	 */
	public Integer getTotal() {
		return total;
	}
	public void setTotal(Integer pTotal) {
		this.total = pTotal;
	}
	public String getCurrentName() {
		return currentName;
	}
	public void setCurrentName(String currentName) {
		this.currentName = currentName;
	}
	public int getTotalLength() {
		return totalLength;
	}
	public void setTotalLength(int totalLength) {
		this.totalLength = totalLength;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public Thread getThread() {
		return thread;
	}
	public void setThread(Thread thread) {
		this.thread = thread;
	}

    /**
     * The output stream, zip stream, entry and input streams are only held here so that the code
     * that writes the archive and the code that cancels it reach the same objects.
     */
    private transient FileOutputStream fos = null;
    public FileOutputStream getFos() {
		return fos;
	}
	public void setFos(FileOutputStream fos) {
		this.fos = fos;
	}

	private transient ZipOutputStream zos = null;
	public ZipOutputStream getZos() {
		return zos;
	}
	public void setZos(ZipOutputStream zos) {
		this.zos = zos;
	}
 	
	private transient ZipEntry fileEntry = null;
	private transient FileInputStream fis;
	private transient BufferedInputStream bis;
	public void setZipEntry(ZipEntry fileEntry) {
		this.fileEntry = fileEntry;
	}
	public ZipEntry getZipEntry() {
		return this.fileEntry;
	}
	
	public void setFis(FileInputStream fis) {
		this.fis = fis;
	}
	public FileInputStream getFis() {
		return this.fis;
	}
 	
	public void setBis(BufferedInputStream bis) {
		this.bis = bis;
	}
	public BufferedInputStream getBis() {
		return this.bis;
	}
	
	/**
	 * Starts false; only setCancelled changes it, and nothing in this bean acts on it.
	 */
	private boolean cancelled = false;
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	public boolean isCancelled() {
		return cancelled;
	}
	
	/**
	 * Defaults to the four-letter text "null", not a null reference, so a check for null sees a
	 * value here even before the setter runs.
	 */
	private String filePathOnServer = "null";
	public void setFilePathOnServer(String filePathOnServer) {
		this.filePathOnServer = filePathOnServer;
	}
	public String getFilePathOnServer() {
		return filePathOnServer;
	}
	
	/**
	 * Same default as filePathOnServer: the text "null" until set.
	 */
	private String fullFileName = "null";
	public void setFullFileName(String fullFileName) {
		this.fullFileName = fullFileName;
	}
	public String getFullFileName() {
		return fullFileName;
	}
}
