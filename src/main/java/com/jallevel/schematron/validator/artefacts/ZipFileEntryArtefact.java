/*
 * Exposes one entry inside a zip archive as an artefact. The constructor opens the archive once
 * and keeps the ZipFile and ZipEntry, and later reads come from those. The full name joins the
 * archive path and the entry path with "!", and the short name is the last path segment.
 */
package com.jallevel.schematron.validator.artefacts;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipFileEntryArtefact extends AbstractArtefact {
    private final String zipArchiveFilepath;
    private final String entryFilepath;
    private final String entryFilename;
    private final ZipFile archive;
    private final ZipEntry entry;

    /**
     * Throws FileNotFoundException when no entry has the given path, closing the archive first.
     * Otherwise the archive stays open so that openInputStream can read from it.
     */
    public ZipFileEntryArtefact(String zipArchiveFilepath, String entryFilepath) throws IOException {
        archive = new ZipFile(zipArchiveFilepath);
        entry = archive.getEntry(entryFilepath);
        if(entry == null){
            archive.close();
            throw new FileNotFoundException("Could not find entry in " + zipArchiveFilepath + " called "  + entryFilepath);
        }
        
        this.zipArchiveFilepath = zipArchiveFilepath;
        this.entryFilepath = entryFilepath;
        //Zip entry names always use '/' as separator, whatever the platform
        int lastFileSeparatorPos = entryFilepath.lastIndexOf('/');
        // lastIndexOf returns -1 when there is no '/', so substring(0) keeps the whole path;
        // "rules/a.xsd" gives "a.xsd" and "a.xsd" stays "a.xsd".
        this.entryFilename = entryFilepath.substring(lastFileSeparatorPos + 1);
        setupNamespace(entryFilepath);        
    }






    @Override
    public String getFullName() {
        return zipArchiveFilepath + "!" + entryFilepath;
    }

    @Override
    public String getName() {
        return entryFilename;
    }

    @Override
    public InputStream openInputStream() throws IOException {
        return archive.getInputStream(entry);
    }

    @Override
    public Date getLastModifiedDate() {
        Date lastModified = null;
        long lastModifiedMillis = entry.getTime();
        // ZipEntry.getTime gives -1 when no time is recorded, and in that case null is returned.
        if(lastModifiedMillis != -1){
            lastModified = new Date(lastModifiedMillis);
        }
        return lastModified;
    }

    @Override
    public String toString() {
        return "ZipFileEntryArtefact [fullName = '" + getFullName() + "', name = '" + getName() + "', namespace = " + getNamespace().toString() + "]";
    }

  }
