package jobs;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;

import java.util.concurrent.CountDownLatch;

import app.ar.DownloadListener2;
import app.publication3.DownloadCallbackWrapper;
import app.publication3.PublicationItem;
import download.DownloadManager2;
import registry.ChannelRegistry;

// A download job, by kind: kind 5 downloads one file of a download manager within its limit of
// parallel downloads and counts down the latch when done; kind 0 refreshes the current channel
// (and so its publications' models) before a publication download starts.
public class DownloadJob implements Runnable {

    public final int kind;

    public DownloadManager2 manager;

    public CountDownLatch latch;

    public String url;

    public DownloadListener2 listener;

    public PublicationItem item;

    public DownloadCallbackWrapper wrapper;

    public DownloadJob(DownloadManager2 manager, CountDownLatch latch, String url, DownloadListener2 listener, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.latch = latch;
        this.url = url;
        this.listener = listener;
    }

    public DownloadJob(PublicationItem item, DownloadCallbackWrapper wrapper) {
        this.kind = 0;
        this.item = item;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                manager.slots.acquireUninterruptibly();
                try {
                    if (!manager.failed.get()) {
                        manager.downloadFile(url, listener);
                    }
                } finally {
                    manager.slots.release();
                    latch.countDown();
                }
                return;
            default: {
                PSCChannel channel = (PSCChannel) ChannelRegistry.getInstance().current;
                if (channel == null) {
                    wrapper.onError(new PSCException(PSCException.PSCExceptionType.NotAllowed));
                    return;
                }
                channel.synchronize(new PSCChannel.PSCChannelCompleteCallback() {
                    @Override
                    public void onComplete(Object obj) {
                        wrapper.onRefreshed();
                    }

                    @Override
                    public void onError(PSCException exception) {
                        wrapper.onError(exception);
                    }
                }, true);
                return;
            }
        }
    }
}
