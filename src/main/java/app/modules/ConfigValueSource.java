/*
 * Gathers many unrelated single-method callbacks into one final class whose instances differ only
 * in the int kind, which get() alone reads to pick a flag value; the five static instances fix
 * kind to 25 through 29. A few methods compute real results: a .class-name test on paths, integer
 * interpolation, Mac and SHA-256 hasher creation, module version selection and the wall-clock
 * time. The rest are empty or return fixed values such as -1, null, an empty Rect or an already
 * completed future, and no method changes the object's state.
 */
package app.modules;

import app.holder.AlertBuilder;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

import androidx.camera.core.impl.b0_2;
import androidx.camera.core.impl.d0_2;
import androidx.camera.core.impl.i2_2;
import androidx.camera.core.impl.s0_2;

import animation.ValueEvaluator;

import app.analytics.service.FlagRegistry;
import app.analytics.service.FlagSupplier;

import app.holder.AvailabilityListener;

import flash.ScreenFlashUi;

import chain.ChainValue;

import com.eclipsesource.v8.JavaVoidCallback;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.google.android.gms.internal.measurement.e8_2;
import com.google.android.gms.internal.measurement.f8_2;
import com.google.android.gms.internal.measurement.g7_2;
import com.google.android.gms.internal.measurement.g8_2;
import com.google.android.gms.internal.measurement.i7;
import com.google.firebase.messaging.w_2;

import components.ComponentWrapper;

import app.crypto.EngineFactory;

import digest.DigestHasher;

import app.ar.DownloadListener2;
import modules.VersionPolicy;

import extractor.ExtractorInput;
import session.SessionEvent;
import extractor.UnseekableSeekMap;

import app.concurrent2.FutureUtils;

import hashing.HasherFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;

import kotlin.text.StringsKt;

import tasks.TaskSource;

import functions.Mapper;

import media.StreamSeeker;

import pathlib.ByteString;
import pathlib.Path;

import pathsupport.PathSeparators;
import pathsupport.ResourcePaths;

import registry.Registry;

import crypto.RequestMetadata;

import tasks.CallbackFuture;

import time.Clock;

public final class ConfigValueSource implements d0_2, JavaVoidCallback, AvailabilityListener, StreamSeeker, RequestMetadata, Mapper, VersionPolicy, ValueEvaluator, EngineFactory, Clock, TaskSource, HasherFactory, FlagSupplier {

    public static final ConfigValueSource FLAG_BOOLEAN = new ConfigValueSource(25);
    public static final ConfigValueSource FLAG_INT = new ConfigValueSource(26);
    public static final ConfigValueSource FLAG_STRING = new ConfigValueSource(27);
    public static final ConfigValueSource FLAG_SECOND_INT = new ConfigValueSource(28);
    public static final ConfigValueSource FLAG_LONG = new ConfigValueSource(29);
    /**
     * Selects the branch of get(): 25 to 28 have their own cases, while 29 and any other value
     * fall to the default branch, which returns a Long.
     */
    public final int kind;

    public ConfigValueSource(int kind) {
        this.kind = kind;
    }

    // True unless the last segment of the path ends with ".class".
    public static final boolean isNotClassFile(Path path) {
        Path root = ResourcePaths.ROOT;
        ByteString name = path.bytes;
        // Backslash is tried only when the path has no forward slash at all, so a forward slash
        // takes precedence when both occur.
        int lastSeparator = ByteString.lastIndexOf(name, PathSeparators.SLASH);
        if (lastSeparator == -1) {
            lastSeparator = ByteString.lastIndexOf(path.bytes, PathSeparators.BACKSLASH);
        }
        if (lastSeparator != -1) {
            name = ByteString.substring(name, lastSeparator + 1, 0, 2);
        } else if (path.volumeLetter() != null && name.size() == 2) {
            // A two-byte path with a volume letter and no separator is given an empty name, so it
            // yields true.
            name = ByteString.EMPTY;
        }
        // The comparison ignores case, so a name ending in ".CLASS" also returns false.
        if (StringsKt.endsWith(name.utf8(), ".class", true)) {
            return false;
        }
        return true;
    }

    @Override
    public long read(ExtractorInput input) {
        return -1;
    }

    @Override
    public SessionEvent createSeekMap() {
        return new UnseekableSeekMap(-9223372036854775807L);
    }

    @Override
    public void c(i2_2 sessionConfig) {
    }

    @Override
    public Object call(Object value) {
        // Any argument that is not a ChainValue throws ClassCastException here; the registry's
        // current() result is discarded and the same object comes back unchanged.
        ChainValue chainValue = (ChainValue) value;
        Registry.INSTANCE.current();
        return chainValue;
    }

    @Override
    public void startSeek(long position) {
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Linear interpolation between two Integers, truncated toward zero by the int cast:
        // fraction 0.25 from 10 to 30 gives 0.25 * 20 + 10 = 15, and fraction 0.5 from 0 to 3
        // gives 1.5, returned as 1. Null bounds fail on unboxing.
        int intValue = ((Integer) startValue).intValue();
        return Integer.valueOf((int) ((fraction * (((Integer) endValue).intValue() - intValue)) + intValue));
    }

    @Override
    public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // A null provider is not passed on; the plain Mac.getInstance(algorithm) lookup picks a
        // provider instead.
        if (provider == null) {
            return Mac.getInstance(algorithm);
        }
        return Mac.getInstance(algorithm, provider);
    }

    public void log(String format, Object... args) {
    }

    @Override
    public Object createHasher() {
        try {
            // The checked exception becomes an unchecked one, so createHasher needs no throws
            // clause; Java platforms are required to support SHA-256.
            return new DigestHasher(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void invoke(V8Object v8Object, V8Array v8Array) {
    }

    @Override
    public void j(s0_2 config) {
    }

    @Override
    public Rect k() {
        // A new Rect with all four edges zero is returned on each call.
        return new Rect();
    }

    @Override
    public void l(int flashMode) {
    }

    @Override
    public AlertBuilder selectModule(Context context, String moduleId, DownloadListener2 versions) {
        AlertBuilder result = new AlertBuilder(1);
        // The local version wins: when it is nonzero, selection becomes 1 and the remote version
        // is never queried.
        int localVersion = versions.getLocalVersion(context, moduleId, true);
        result.localVersion = localVersion;
        if (localVersion != 0) {
            result.selection = 1;
        } else {
            // Reached only when the local version is 0; for example, remote 5 stores remoteVersion
            // 5 and selection -1, and if both are 0 selection keeps what AlertBuilder(1) set.
            int remoteVersion = versions.getRemoteVersion(context, moduleId);
            result.remoteVersion = remoteVersion;
            if (remoteVersion != 0) {
                result.selection = -1;
            }
        }
        return result;
    }

    @Override
    public CallbackFuture n(ArrayList requests, int captureMode, int flashType) {
        // The future is already complete with an empty list, so a caller waiting on it does not
        // block.
        return FutureUtils.immediate(Collections.EMPTY_LIST);
    }

    @Override
    public void o(ScreenFlashUi screenFlash) {
    }

    @Override
    public CallbackFuture p(int captureMode, int flashType) {
        return FutureUtils.immediate(new b0_2());
    }

    @Override
    public s0_2 q() {
        return null;
    }

    @Override
    public void r() {
    }

    @Override
    public void onFailure(Exception exc) {
        Log.e("OptionalModuleUtils", "Failed to check feature availability", exc);
    }

    @Override
    public Object create(w_2 container) {
        // Whatever the container returns for this class is wrapped in a new ComponentWrapper on
        // each call.
        return new ComponentWrapper(container.c(ConfigValueSource.class));
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 25: {
                f8_2 flags = (f8_2) e8_2.b.a.a;
                // The flag is unboxed and then boxed again into a new Boolean, so a null flag
                // value throws here.
                boolean booleanValue = (Boolean) g8_2.a.b();
                return new Boolean(booleanValue);
            }
            case 26: {
                List registered = FlagRegistry.REGISTERED;
                g7_2.b.get();
                // The Long flag is narrowed with an int cast, so a value above Integer.MAX_VALUE
                // wraps around rather than being clamped; kind 28 does the same with its own flag.
                return Integer.valueOf((int) ((Long) i7.l0.b()).longValue());
            }
            case 27: {
                List registered = FlagRegistry.REGISTERED;
                g7_2.b.get();
                return (String) i7.N.b();
            }
            case 28: {
                List registered = FlagRegistry.REGISTERED;
                g7_2.b.get();
                return Integer.valueOf((int) ((Long) i7.O.b()).longValue());
            }
            default: {
                List registered = FlagRegistry.REGISTERED;
                g7_2.b.get();
                // Kind 29 and every unlisted kind end here and return the Long without narrowing.
                Long value = (Long) i7.h0.b();
                return value;
            }
        }
    }
}
