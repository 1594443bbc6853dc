package app.download;

import app.parcel2.ParcelBase;

/**
 * Abstract request type adding nothing to ParcelBase; subclasses supply the content.
 */
public abstract class AbstractDownloadRequest extends ParcelBase
{
}
