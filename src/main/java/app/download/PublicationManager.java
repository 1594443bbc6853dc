package app.download;

import app.analytics.service.TaskHost;
import app.callbacks.ErrorCallback;
import app.dispatch3.TaggedDispatcher;
import app.packages.PackageDownloadCallback;
import app.parcel2.ChannelRequest;
import app.parcel2.ImageData;
import imaging.ImageFormat;
import app.parcel2.RequestBuilder;
import app.parcel2.SourceType;
import app.parcel2.Timeline;
import app.parcel2.TimestampWrapper;
import app.publication3.PublicationItem;
import app.runtime.PlaneData;
import cache.PublicationCache;
import camera.CameraConfig;
import camera.Converter;
import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.external.PSCPublication;
import component.AppComponent;
import imaging.ImageBuffer;
import intents.IntentBundlePair;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import common.Preconditions;
import registry.ChannelRegistry;
import rx.internal.operators.o_2;
import subjects.TopicStore;
import tracks.TrackBuilder;

/*
It manages the list of publications by storing models, publications,
and metadata about the publications. It contains methods to add, remove,
and find publications based on their IDs or models.
 */

public final class PublicationManager  implements ErrorCallback, RequestBuilder {

    public Object publications;
    public Serializable models;
    public Object subject;
    public static PublicationManager instance;
    public Object firstPlane;
    public Object secondPlane;
    public long size;
    // The publication on screen, with the device id and version it was displayed with.
    public Object currentPublication;
    public String currentDeviceId;
    public long currentVersion;
    // Bytes written so far by the file download this manager serves.
    public long bytesWritten;


    public static PublicationManager getInstance() {
        // Not synchronized: two threads arriving together could each build a manager, and the last
        // assignment wins.
        if (PublicationManager.instance == null) {
            final PublicationManager pscPublicationManager = new PublicationManager();
            pscPublicationManager.publications = new HashMap();
            pscPublicationManager.models = new HashMap();
            pscPublicationManager.subject = TopicStore.create();
            final TimeUnit unit = TimeUnit.SECONDS;
            ((TopicStore)pscPublicationManager.subject)
                    .lift(
                            new o_2(
                                    AppComponent.get().scheduler))
                    .subscribe(
                            new TaggedDispatcher(pscPublicationManager, 7));

            // Published only after the maps and the subject subscription are in place, so later
            // callers never see a half-built instance.
            PublicationManager.instance = pscPublicationManager;
        }

        return PublicationManager.instance;
    }

    public void add(final PSCPublicationModel model) {
        final PSCPublicationModel model2 = (PSCPublicationModel)
                this.findModelById(model.getId());

        // A known id merges into the existing model, so the maps keep a single entry per id and
        // the new model object is dropped.
        if (model2 != null) {
            model2.merge(model);
        } else {
            final PublicationItem publicationItem =
                    new PublicationItem();
            publicationItem.downloadQueued = false;
            ((HashMap<String, PSCPublicationModel>) this.models)
                    .put(model.getId(), model);

            ((HashMap<PSCPublicationModel, PSCPublication>) this.publications )
                    .put(model,  publicationItem);

            // A valid cache on a newly added model is evicted by id.
            if (model.isCacheValid()) {
                PublicationCache.get().evict(model.getId());
            }
        }
    }

    @Override
    public void onError(final Exception post, final Connection task) {
        BufferedOutputStream outputStream = ((BufferedOutputStream) publications);

        // A non-null exception means failure: the stream is closed, the partial file is deleted
        // and the error is posted with the cleanup future.
        if (post != null) {
            try {
                outputStream.close();
            } catch (IOException ex) {
            }
            ((File) models).delete();
            ((TaskHost) secondPlane).postAsync(
                    ((PackageDownloadCallback) this.subject),
                    ((DownloadCleanup) this.firstPlane), task, post, null);

        } else {
            final String contentLength = (task.headers)
                    .getHeader("Content-Length");
            // -1 stands for unknown size, used both when the header is absent and when it does not
            // parse as a long.
            long contentSize = -1L;

            if (contentLength != null) {
                try {
                    contentSize = Long.parseLong(contentLength);
                } catch (NumberFormatException ex) {
                    contentSize = -1L;
                }
            }
            //sets a new instance of task host
            (task).body = new TaskHost(this, outputStream,
                    task, contentSize);
            (task).completion = new IntentBundlePair(this, task, 1);
        }
    }


    /*
    It takes a PSCPublication object as an argument and returns a
    PSCPublicationModel object if found, or null if not found.
    It iterates through the models map to find a matching publication.
     */

    public PSCPublicationModel findModelByPublication(final
                                                      PSCPublication publication) {
        final HashMap<String, PSCPublicationModel> models =
                (HashMap<String, PSCPublicationModel>) this.models;
        if (models != null) {
            // Iterates a shallow clone of the map so the loop is not disturbed if the map changes
            // during the scan.
            for (final PSCPublicationModel model :
                    (Collection<PSCPublicationModel>)
                            ((HashMap<String, PSCPublicationModel>) models.clone()).values()){
                // Matches by reference, not equals, so only the exact publication object stored
                // for a model is found.
                if (((HashMap<PSCPublicationModel,
                        PSCPublication>)this.publications)
                        .get(model) == publication) {
                    return model;
                }
            }
        }
        return null;
    }


    /*
    This method takes an ID as input and returns the corresponding
    PSCPublicationModel if it exists in the models map; otherwise, it
    returns null.
     */

    public PSCPublicationModel findModelById(final String id) {
        final HashMap<String, PSCPublicationModel> models =
                (HashMap<String, PSCPublicationModel>) this.models;
        if (models != null) {
            return models.get(id);
        }
        return null;
    }

    /*
    This method takes an ID as input, finds the corresponding
    PSCPublicationModel, and then retrieves the associated
    PSCPublication from the publications map.
     */

    public PSCPublication findPublicationById(final String id) {
        final PSCPublicationModel pscPublicationModel =
                this.findModelById(id);

        final HashMap<PSCPublicationModel, PSCPublication> publications =
                (HashMap<PSCPublicationModel, PSCPublication>) this.publications;
        if (publications != null && pscPublicationModel != null) {
            return publications.get(pscPublicationModel);
        }
        return null;
    }

    /*
    This method extracts the publication ID and referring link from a
    map, creates a new PSCPublicationModel, adds it to the publications list,
    and returns the corresponding PSCPublication.
     */


    public PSCPublication handleReferringLink(final HashMap deepLinkData) {
        final String publicationId = (String) deepLinkData.get("publication_id");
        final String referringLink = (String) deepLinkData.get("~referring_link");

        // Both the id and the referring link are required; otherwise nothing is added and null is
        // returned.
        if (publicationId != null && referringLink != null) {
            final HashMap deepLinkMetadata =
                    (HashMap) deepLinkData.get("publication_link_metadata");

            final HashMap<String, Object> attributes
                    = new HashMap<String, Object>();

            final ArrayList<String> links = new ArrayList<String>();
            links.add(referringLink);

            attributes.put("id", publicationId);
            attributes.put("links", links);

            if (deepLinkMetadata != null) {
                attributes.put("deepLinkData", deepLinkMetadata);
            }

            final PSCPublicationModel model = new PSCPublicationModel(attributes);
            // Goes through add, so a link for an id already known merges into that model rather
            // than replacing it.
            this.add(model);

            // Looked up again by id because add may have merged into an older model, whose
            // publication is the one returned.
            return this.findPublicationById(model.getId());
        }
        return null;
    }

    public void reset() {
        (
                (TopicStore) this.subject).setLimit(0);
    }


    /*
    This method accepts a PSCPublication object, retrieves its corresponding
    model, removes the model and publication from their respective collections,
    and clears the cached files associated with the model.
     */

    public void remove(final PSCPublication publication) {
        if (publication != null) {
            final PSCPublicationModel model =
                    this.findModelByPublication(publication);
            final HashMap<String, PSCPublicationModel> models =
                    (HashMap<String, PSCPublicationModel>) this.models;
            if (models != null) {
                // Assumes the publication is registered; if no model matches, model is null and
                // getId throws.
                models.remove(model.getId());
            }
            final HashMap publications =
                    (HashMap) this.publications;
            if (publications != null) {
                publications.remove(model);
            }
            // Cached files are removed only after both map entries are gone.
            model.removeCachedFiles(Boolean.valueOf(false));
        }
    }



    /*
    It constructs a TrackBuilder object holding the timestamp,
    the rotation, the plane data and a description of the image payload,
    and returns it wrapped for the caller.
     */
    @Override
    public com.google.android.gms.internal.play_billing.u_2 buildRequest() {
        final boolean allowBestEffort = ((CameraConfig) this.publications).thickTrack;
        final int rotation = ((CameraConfig) this.publications).rotation;
        final long tsNs = this.size;

        final Timeline outputBuffer = (Timeline) this.models;

        final PlaneData audioPlane = (PlaneData) this.subject;

        final PlaneData videoPlane = (PlaneData) this.firstPlane;

        final ImageBuffer image  = (ImageBuffer) this.secondPlane;

        final ChannelRegistry tsCsensorPayloadBuilder =
                new ChannelRegistry(14, false);

        final ChannelRegistry tsMtimestampBuilder =
                new ChannelRegistry(13, false);

        // The mask clears the sign bit, so a negative timestamp becomes a non-negative value
        // rather than staying negative.
        tsMtimestampBuilder.first = (tsNs & Long.MAX_VALUE);
        tsMtimestampBuilder.second = outputBuffer;
        tsMtimestampBuilder.third = CameraConfig
                .DEFAULT_CHANNEL;
        tsMtimestampBuilder.fifth = tsMtimestampBuilder.fourth = Boolean.TRUE;

        tsCsensorPayloadBuilder.first =
                new TimestampWrapper(tsMtimestampBuilder);

        tsCsensorPayloadBuilder.second =
                Converter.convert(rotation);

        tsCsensorPayloadBuilder.third =
                audioPlane.toBytes();

        tsCsensorPayloadBuilder.fourth =
                videoPlane.toBytes();

        int format = image.format;

        int planeCont = 0;
        // Formats -1, 35, 17 and 842094169 supply a length from the buffer limit, other formats
        // keep 0.
        switch (format) {
            case -1:
            case 35:
            case 17:
            case 842094169:
                final Buffer planeBufferBB2 = image.buffer;
                Preconditions.checkNotNull(planeBufferBB2);
                planeCont = planeBufferBB2.limit();
                break;
            default:
                break;
        }


        final ImageSpecBuilder tsCimageSpecBuilder =
                new ImageSpecBuilder(25, false);

        // Format 16 maps to NV16 here but got no length above, so its length is 0.
        tsCimageSpecBuilder.payload_format = (format != -1) ? ((format != 35) ? ((format
                != 842094169) ? ((format != 16) ? ((format != 17) ? ImageFormat.UNKNOWN_FORMAT :
                ImageFormat.NV21) : ImageFormat.NV16) : ImageFormat.YV12) : ImageFormat.YUV_420_888)
                : ImageFormat.BITMAP;

        // The mask keeps the length non-negative.
        tsCimageSpecBuilder.length_bytes = (planeCont & Integer.MAX_VALUE);
        tsCsensorPayloadBuilder.fifth =
                new ImageData(tsCimageSpecBuilder);


        final TrackBuilder entity = new TrackBuilder();
        // The thickTrack flag on the config picks the thick or thin source type.
        final SourceType source =
                allowBestEffort ? SourceType.TYPE_THICK : SourceType.TYPE_THIN;

        entity.sourceType = source;
        entity.channelRequest = new ChannelRequest(tsCsensorPayloadBuilder);
        return new com.google.android.gms.internal.play_billing.u_2(entity, 0);
    }

}
