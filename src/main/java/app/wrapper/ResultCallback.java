/*
 * Adapts one wrapped object, held in target, to many callback and accessor interfaces. Each method
 * casts target to the type it expects and forwards to it, so an instance answers only the methods
 * that match what its constructor stored; kind is a number each constructor sets, and only
 * toString reads it. The largest method decodes a Data Matrix symbol: it reads codewords off the
 * module grid in placement order, de-interleaves them into blocks and corrects each block through
 * a SessionStore. It then turns the data bytes into text by encodation mode. The remaining methods
 * relay list, menu, inset, location, billing, HTTP, fragment-result and camera-preview events to
 * the wrapped object.
 */
package app.wrapper;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.TotalCaptureResult;
import android.location.Location;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.Rational;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.core.impl.y0_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.multi.SurfaceSyncHolder;
import app.support.LocationCallback;
import app.emoji.EmojiFontLoader;
import app.camera.pipeline.CameraListener;
import core.Refreshable;
import app.camera.pipeline.SurfaceRequest;
import app.pager.TaskDispatcher;
import ce.ChecksumError;
import ce.FormatError;
import cf.BitReader;
import d.IntentResultCallback;
import d.ResultRequest;
import d3.WakeupListener;
import app.ui.InAppPurchaseObject;
import e3.BlockSpec;
import ef.ByteSink;
import ef.DataCallback;
import f3.CameraController;
import app.dispatch2.MenuHost;
import events.EventDispatcher;
import ie.BitMatrix;
import ie.DecodeResult;
import app.holder.SessionStore;
import jn.HttpCallback;
import jn.HttpResponse;
import jo.FileIO;
import k3.StreamStateObserver;
import app.math.DecodeFailure;
import app.math.GaloisField;
import lf.PacketReader;
import app.dispatch3.MenuBuilder;
import app.dispatch3.MenuCallback;
import app.dispatch3.StringUtils;
import app.dispatch3.TaggedDispatcher;
import m3.AudioAttrsApi32;
import m5.ItemLayoutParams;
import app.analytics.service.MeasurementStorage;
import m5.UpdateOp;
import m5.ViewRecycler;
import app.datamatrix.CodeChunk;
import app.datamatrix.EncodationMode;
import app.datamatrix.SymbolInfo;
import app.datamatrix.TextDecoder;
import app.runtime.ActionItemListener;
import app.runtime.ToolbarItemListener;
import app.runtime.ValueTuple;
import n1.ContextCompat;
import n2.BaseDialogFragment;
import n2.Fragment;
import n2.FragmentManager;
import n2.MenuProviderEntry;
import n2.PendingLaunch;
import nn.HttpCall;
import o6.e_2;
import o6.BlockGroup;
import p1.InsetValues;
import p3.FrameListener;
import p3.SurfaceNotifier;
import p3.VideoRenderer;
import p7.StateFactory;
import app.notify.FileUtils;
import app.notify.ThreadHelper;
import logging.CameraLog;
import concurrent.Threads;
import app.parcel2.UserProfile;
import app.bindings.Logger2;
import ta.MenuPresenter;
import tn.AudioAttrsApi29;
import u.CameraDeviceBase;
import u.DeferredAction;
import u.SurfaceRequestListener;
import u0.ImplMode;
import u0.PreviewImpl;
import u0.PreviewLayout;
import u0.SurfaceViewImpl;
import u0.TextureViewImpl;
import u0.ViewportHolder;
import u6.StateBundle;
import u6.StateEntry;
import v.CameraDeviceApi23;
import v.CameraDeviceApi24;
import v.CameraDeviceApi28;
import v.CharacteristicsHolder;
import v.HandlerWrapper;
import app.billing.BillingManager;
import vl.HttpRequestTask;
import w2.AudioConfig;
import w2.CommandMessage;
import wd.BarcodeSource;
import we.Defaults;
import wl.ItemVisitor;
import x.QuirkRegistry;
import x1.ContentInfoAccess;
import x1.InsetsImpl;
import insets.InsetsListener;
import x1.ViewCompatHelper;
import viewcompat.InsetsSnapshot;
import x6.ValueSource;
import compat.LogSink;
import z2.PendingRead;
import zk.LocationRequestEntry;

import com.android.billingclient.api.Purchase;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class ResultCallback implements DataCallback, MenuCallback, Observer, IntentResultCallback, FrameListener, z8.ZoomProvider, InsetsListener, SurfaceRequestListener, CameraListener, StateFactory, HttpCallback, ItemVisitor, ContentInfoAccess, BarcodeSource, zk.LocationDelivery {

    /**
     * Shared instance that getInstance creates on first use, with an ObjectMapper as its target;
     * it stays null until then.
     */
    public static ResultCallback instance;
    /**
     * Set once by each constructor; toString checks for 27, the ContentInfo wrapper, and no other
     * shown code reads it.
     */
    public final int kind;
    /**
     * The object every method casts and forwards to. Calling a method whose cast does not match
     * the stored type throws ClassCastException.
     */
    public Object target;
    /** The deferred result a callable's value is set into (DispatchRunnable kind 22). */
    public Object result;

    /**
     * Generic form: the caller supplies both the wrapped object and the kind, and nothing is built
     * or checked.
     */
    public ResultCallback(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    public ResultCallback(int kind) {
        this.kind = kind;
        // Several kinds build their own target. Kind 13 leaves it null, and getInstance then fills
        // in an ObjectMapper. Every unlisted kind gets the SessionStore that decodeDataMatrix
        // needs for error correction.
        switch (kind) {
            case 8:
                this.target = new LinkedHashSet<>();
                break;
            case 13:
                break;
            case 25:
                this.target = Defaults.e;
                break;
            case 29:
                this.target = (ExtraCroppingQuirk) QuirkRegistry.a.f(ExtraCroppingQuirk.class);
                break;
            default:
                // decodeDataMatrix casts target to SessionStore, so only instances built through
                // this branch can decode symbols.
                this.target = new SessionStore(GaloisField.FIELD_256, 2);
                break;
        }
    }

    /** The purchases query of a BillingManager for one product type; answered by handlePurchases. */
    public ResultCallback(Object billingManager, String productType) {
        // Kind stays 0 here. A call whose argument has the static type BillingManager resolves to
        // the more specific overload, which sets kind 21.
        this.kind = 0;
        this.target = billingManager;
    }

    public ResultCallback(UUID uuid, int value, byte[] bytes, UUID[] uuids) {
        this.kind = 0;
        this.target = uuid;
    }

    @Override
    public void verifyChecksum(Object object) {
        // The bytes are a received packet. Their checksum, from PacketReader.k, is compared with
        // the running checksum the reader has kept so far.
        byte[] bytes = (byte[]) object;
        ByteOrder order = ByteOrder.LITTLE_ENDIAN;
        short checksum = PacketReader.k(bytes);
        PendingRead pending = (PendingRead) this.target;
        PacketReader reader = (PacketReader) pending.e;
        // Only the low 16 bits of the running value take part. For example, a running value of
        // 0x1234ABCD casts to the short 0xABCD, and that must equal the computed short.
        if (((short) reader.i.getValue()) != checksum) {
            // A mismatch fails the read through reader.c with an IOException, and the reader is
            // not advanced.
            reader.c(new IOException("CRC mismatch"));
        } else {
            // The running checksum is reset and the h flag cleared before reading continues into
            // the pending sink, so the next packet starts from a fresh value.
            reader.i.reset();
            reader.h = false;
            reader.d((ByteSink) pending.c);
        }
    }

    @Override
    public void onChanged(Object object) {
        LifecycleOwner owner = (LifecycleOwner) object;
        BaseDialogFragment dialogFragment = (BaseDialogFragment) this.target;
        // Acts only when a lifecycle owner is present and the fragment's g1 flag is set; a null
        // owner does nothing.
        if (owner != null) {
            if (dialogFragment.g1) {
                View view = dialogFragment.K();
                // The dialog's view must not already sit in a parent, because it is about to
                // become another window's content; a parent makes this throw.
                if (view.getParent() != null) {
                    throw new IllegalStateException("DialogFragment can not be attached to a container view");
                }
                if (dialogFragment.k1 != null) {
                    // FragmentManager.M(3) gates the message at debug level, the level Log.d
                    // writes at.
                    if (FragmentManager.M(3)) {
                        Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogFragment.k1);
                    }
                    dialogFragment.k1.setContentView(view);
                }
            }
        }
    }

    /**
     * Throws FormatError when the codeword count, a mode byte or a value does not fit the layout,
     * and ChecksumError when a block cannot be corrected. The returned DecodeResult carries the
     * corrected data bytes, the decoded text and any Base 256 segments.
     */
    public DecodeResult decodeDataMatrix(BitMatrix bitMatrix) throws ChecksumError, FormatError {
        EventDispatcher parser = new EventDispatcher(bitMatrix);
        SymbolInfo symbolInfo = (SymbolInfo) parser.d;
        BitMatrix readMask = (BitMatrix) parser.c;
        int totalCodewords = symbolInfo.errorCodewords;
        byte[] codewords = new byte[totalCodewords];
        BitMatrix mapping = (BitMatrix) parser.b;
        int numRows = mapping.b;
        int numColumns = mapping.a;
        // The placement walk starts at row 4, column 0. Each cornerNRead flag makes sure each
        // special corner codeword is read at most once.
        int row = 4;
        int column = 0;
        int corner1Read = 0;
        int resultOffset = 0;
        int corner2Read = 0;
        int corner3Read = 0;
        int corner4Read = 0;
        // Read the codewords in the placement order, handling the four special corner layouts
        do {
            // First corner layout: it applies when the walk reaches row numRows at column 0.
            if (row == numRows && column == 0 && corner1Read == 0) {
                int nextOffset = resultOffset + 1;
                int lastRow = numRows - 1;
                // Eight module samples are packed into one byte, the first sample becoming the
                // most significant bit. If only the last sample is set, bits ends as 1.
                int bits = (parser.D(lastRow, 0, numRows, numColumns) ? 1 : 0) << 1;
                if (parser.D(lastRow, 1, numRows, numColumns)) {
                    bits |= 1;
                }
                bits <<= 1;
                if (parser.D(lastRow, 2, numRows, numColumns)) {
                    bits |= 1;
                }
                bits <<= 1;
                if (parser.D(0, numColumns - 2, numRows, numColumns)) {
                    bits |= 1;
                }
                bits <<= 1;
                int lastColumn = numColumns - 1;
                if (parser.D(0, lastColumn, numRows, numColumns)) {
                    bits |= 1;
                }
                bits <<= 1;
                if (parser.D(1, lastColumn, numRows, numColumns)) {
                    bits |= 1;
                }
                bits <<= 1;
                if (parser.D(2, lastColumn, numRows, numColumns)) {
                    bits |= 1;
                }
                bits <<= 1;
                if (parser.D(3, lastColumn, numRows, numColumns)) {
                    bits |= 1;
                }
                codewords[resultOffset] = (byte) bits;
                // After a corner codeword, the position moves by (-2, +2) so the walk continues as
                // the diagonal sweep would.
                row -= 2;
                column += 2;
                resultOffset = nextOffset;
                corner1Read = 1;
            } else {
                int rowBeforeLast = numRows - 2;
                // Second corner layout: only when the column count is not a multiple of 4, for
                // example 14 columns (14 & 3 = 2).
                if (row == rowBeforeLast && column == 0 && (numColumns & 3) != 0 && corner2Read == 0) {
                    int bits = parser.D(numRows - 3, 0, numRows, numColumns) ? 1 : 0;
                    int nextOffset = resultOffset + 1;
                    bits <<= 1;
                    if (parser.D(rowBeforeLast, 0, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.D(numRows - 1, 0, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.D(0, numColumns - 4, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.D(0, numColumns - 3, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.D(0, numColumns - 2, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    int lastColumn = numColumns - 1;
                    if (parser.D(0, lastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.D(1, lastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    codewords[resultOffset] = (byte) bits;
                    row -= 2;
                    column += 2;
                    resultOffset = nextOffset;
                    corner2Read = 1;
                } else if (row == numRows + 4 && column == 2 && (numColumns & 7) == 0 && corner3Read == 0) {
                    int nextOffset = resultOffset + 1;
                    int lastRow = numRows - 1;
                    int bits = (parser.D(lastRow, 0, numRows, numColumns) ? 1 : 0) << 1;
                    int lastColumn = numColumns - 1;
                    if (parser.D(lastRow, lastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    int thirdLastColumn = numColumns - 3;
                    if (parser.D(0, thirdLastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    int secondLastColumn = numColumns - 2;
                    if (parser.D(0, secondLastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.D(0, lastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.D(1, thirdLastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.D(1, secondLastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.D(1, lastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    codewords[resultOffset] = (byte) bits;
                    row -= 2;
                    column += 2;
                    resultOffset = nextOffset;
                    corner3Read = 1;
                } else if (row == rowBeforeLast && column == 0 && (numColumns & 7) == 4 && corner4Read == 0) {
                    int bits = parser.D(numRows - 3, 0, numRows, numColumns) ? 1 : 0;
                    int nextOffset = resultOffset + 1;
                    bits <<= 1;
                    if (parser.D(rowBeforeLast, 0, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.D(numRows - 1, 0, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.D(0, numColumns - 2, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    int lastColumn = numColumns - 1;
                    if (parser.D(0, lastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.D(1, lastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.D(2, lastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.D(3, lastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    codewords[resultOffset] = (byte) bits;
                    row -= 2;
                    column += 2;
                    resultOffset = nextOffset;
                    corner4Read = 1;
                } else {
                    // Sweep upward diagonally
                    while (true) {
                        // Reads only positions inside the grid that readMask does not yet mark. E
                        // returns the whole eight-module codeword placed there.
                        if (row < numRows && column >= 0 && !readMask.b(column, row)) {
                            codewords[resultOffset] = (byte) parser.E(row, column, numRows, numColumns);
                            resultOffset++;
                        }
                        int nextRow = row - 2;
                        int nextColumn = column + 2;
                        // The sweep stops before stepping outside, so row and column keep the last
                        // position in range.
                        if (nextRow < 0 || nextColumn >= numColumns) {
                            break;
                        }
                        row = nextRow;
                        column = nextColumn;
                    }
                    // (-1, +5) is the unapplied up step (-2, +2) plus the move to the next
                    // diagonal (+1, +3).
                    row--;
                    column += 5;
                    // Sweep downward diagonally
                    while (true) {
                        if (row >= 0 && column < numColumns && !readMask.b(column, row)) {
                            codewords[resultOffset] = (byte) parser.E(row, column, numRows, numColumns);
                            resultOffset++;
                        }
                        int nextRow = row + 2;
                        int nextColumn = column - 2;
                        if (nextRow >= numRows || nextColumn < 0) {
                            break;
                        }
                        row = nextRow;
                        column = nextColumn;
                    }
                    // Likewise (+5, -1) is the unapplied down step (+2, -2) plus the move (+3, +1)
                    // to the next upward sweep.
                    row += 5;
                    column--;
                }
            }
        } while (row < numRows || column < numColumns);
        // Every codeword slot the layout expects must have been filled; any other count means the
        // grid does not match symbolInfo.
        if (resultOffset != symbolInfo.errorCodewords) {
            throw FormatError.a();
        }
        BlockGroup blockGroup = symbolInfo.blocks;
        BlockSpec[] blockSpecs = (BlockSpec[]) blockGroup.specs;
        int ecCodewords = blockGroup.ecCodewords;
        // totalBlocks sums the counts of all block specs. For example, specs of 2 blocks and 1
        // block give 3 chunks.
        int totalBlocks = 0;
        for (BlockSpec blockSpec : blockSpecs) {
            totalBlocks += blockSpec.count;
        }
        CodeChunk[] chunks = new CodeChunk[totalBlocks];
        int chunkCount = 0;
        for (BlockSpec blockSpec : blockSpecs) {
            int i = 0;
            while (i < blockSpec.count) {
                int dataCodewords = blockSpec.dataCodewords;
                // Each chunk holds its data codewords followed by the error codewords shared by
                // all blocks; CodeChunk.a keeps the data count.
                byte[] chunkBytes = new byte[ecCodewords + dataCodewords];
                chunks[chunkCount] = new CodeChunk(dataCodewords, chunkBytes);
                i++;
                chunkCount++;
            }
        }
        // De-interleave the codewords into their blocks
        int longerLength = chunks[0].b.length - ecCodewords;
        // longerLength is block 0's data count and shorterLength one less. For example, 2 blocks
        // of 3 data and 5 error codewords give 2, so codewords 0–3 fill bytes 0 and 1 of both
        // blocks in turn.
        int shorterLength = longerLength - 1;
        int offset = 0;
        for (int i = 0; i < shorterLength; i++) {
            int j = 0;
            while (j < chunkCount) {
                chunks[j].b[i] = codewords[offset];
                j++;
                offset++;
            }
        }
        // When symbolIndex is 24, only the first 8 blocks carry the extra data codeword. Otherwise
        // every block does.
        boolean specialVersion = symbolInfo.symbolIndex == 24;
        int blocksWithExtra = specialVersion ? 8 : chunkCount;
        int j = 0;
        // Fills byte shorterLength. In the example above, codewords 4 and 5 become byte 2 of
        // blocks 0 and 1.
        while (j < blocksWithExtra) {
            chunks[j].b[shorterLength] = codewords[offset];
            j++;
            offset++;
        }
        int maxLength = chunks[0].b.length;
        for (int i = longerLength; i < maxLength; i++) {
            int k = 0;
            while (k < chunkCount) {
                // In the special case the error codewords start at block 8 and wrap around. Blocks
                // past index 7 have one data byte fewer, so their error bytes sit one index
                // earlier.
                int blockIndex = specialVersion ? (k + 8) % chunkCount : k;
                int byteIndex = specialVersion && blockIndex > 7 ? i - 1 : i;
                chunks[blockIndex].b[byteIndex] = codewords[offset];
                k++;
                offset++;
            }
        }
        // All codewords must have been handed out to blocks; a leftover or overrun throws.
        if (offset != totalCodewords) {
            throw new IllegalArgumentException();
        }
        int totalDataBytes = 0;
        for (int i = 0; i < totalBlocks; i++) {
            totalDataBytes += chunks[i].a;
        }
        byte[] resultBytes = new byte[totalDataBytes];
        for (int i = 0; i < totalBlocks; i++) {
            CodeChunk chunk = chunks[i];
            byte[] chunkBytes = chunk.b;
            int dataCount = chunk.a;
            int length = chunkBytes.length;
            // Bytes are widened without sign so the corrector sees values 0–255. For example, byte
            // -1 becomes 255.
            int[] ints = new int[length];
            for (int k = 0; k < length; k++) {
                ints[k] = chunkBytes[k] & 0xff;
            }
            // The call gets the number of error codewords and the int copy; the data part of that
            // copy is then written back. A DecodeFailure becomes a ChecksumError.
            try {
                ((SessionStore) this.target).decodeReedSolomon(chunkBytes.length - dataCount, ints);
            } catch (DecodeFailure failure) {
                throw ChecksumError.a();
            }
            for (int k = 0; k < dataCount; k++) {
                chunkBytes[k] = (byte) ints[k];
            }
            for (int k = 0; k < dataCount; k++) {
                // Data codeword k of block i lands at k * totalBlocks + i. With 2 blocks, block
                // 1's second codeword goes to index 3.
                resultBytes[k * totalBlocks + i] = chunkBytes[k];
            }
        }
        BitReader source = new BitReader(resultBytes);
        StringBuilder result = new StringBuilder(100);
        StringBuilder resultTrailer = new StringBuilder(0);
        ArrayList<byte[]> byteSegments = new ArrayList<>(1);
        // Decoding always starts in ASCII mode. Every other mode hands back to ASCII when it ends.
        EncodationMode mode = EncodationMode.ASCII_ENCODE;
        decodeLoop:
        do {
            if (mode == EncodationMode.ASCII_ENCODE) {
                boolean upperShift = false;
                do {
                    int oneByte = source.b(8);
                    // Byte 0 is not valid in ASCII mode.
                    if (oneByte == 0) {
                        throw FormatError.a();
                    }
                    // Values 1–128 give the character one lower: 66 gives 'A' (65), and after an
                    // upper shift 66 gives 193.
                    if (oneByte <= 128) {
                        if (upperShift) {
                            oneByte += 128;
                        }
                        oneByte--;
                        result.append((char) oneByte);
                        mode = EncodationMode.ASCII_ENCODE;
                        // continue decodeLoop jumps to the outer loop's condition and re-enters
                        // ASCII, which also clears upperShift.
                        continue decodeLoop;
                    }
                    // 129 switches to PAD mode, and the outer condition then ends decoding.
                    if (oneByte == 129) {
                        mode = EncodationMode.PAD_ENCODE;
                        continue decodeLoop;
                    }
                    // 130–229 give two digits: 135 gives "05" and 200 gives "70".
                    if (oneByte <= 229) {
                        int value = oneByte - 130;
                        if (value < 10) {
                            result.append('0');
                        }
                        result.append(value);
                    } else {
                        switch (oneByte) {
                            case 230:
                                mode = EncodationMode.C40_ENCODE;
                                continue decodeLoop;
                            case 231:
                                mode = EncodationMode.BASE256_ENCODE;
                                continue decodeLoop;
                            case 232:
                                // 232 appends the group separator character.
                                result.append('\u001d');
                                break;
                            case 233:
                            case 234:
                            case 241:
                                break;
                            case 235:
                                // The upper shift applies to the next byte only; the loop reads
                                // that byte without leaving.
                                upperShift = true;
                                break;
                            case 236:
                                result.append("");
                                resultTrailer.insert(0, "");
                                break;
                            case 237:
                                result.append("");
                                resultTrailer.insert(0, "");
                                break;
                            case 238:
                                mode = EncodationMode.ANSIX12_ENCODE;
                                continue decodeLoop;
                            case 239:
                                mode = EncodationMode.TEXT_ENCODE;
                                continue decodeLoop;
                            case 240:
                                mode = EncodationMode.EDIFACT_ENCODE;
                                continue decodeLoop;
                            default:
                                // 254 is accepted only when no bits remain; any other unlisted
                                // value throws.
                                if (oneByte != 254 || source.a() != 0) {
                                    throw FormatError.a();
                                }
                                break;
                        }
                    }
                } while (source.a() > 0);
                mode = EncodationMode.ASCII_ENCODE;
            } else {
                modeSwitch:
                switch (mode) {
                    case C40_ENCODE: {
                        int[] cValues = new int[3];
                        boolean upperShift = false;
                        int shift = 0;
                        do {
                            // A pair of bytes is needed, so decoding stops when only 8 bits
                            // remain.
                            if (source.a() == 8) {
                                break;
                            }
                            int firstByte = source.b(8);
                            // A first byte of 254 ends C40 mode and returns to ASCII.
                            if (firstByte == 254) {
                                break;
                            }
                            // TextDecoder.a fills the three values from the two bytes.
                            TextDecoder.a(firstByte, source.b(8), cValues);
                            for (int k = 0; k < 3; k++) {
                                int cValue = cValues[k];
                                // A non-zero shift makes the next value one shifted character,
                                // chosen by shift 1, 2 or 3, after which shift resets to 0. shift
                                // lives outside the pair loop, so a shift may span two byte pairs.
                                if (shift != 0) {
                                    if (shift != 1) {
                                        if (shift != 2) {
                                            if (shift != 3) {
                                                throw FormatError.a();
                                            }
                                            if (!upperShift) {
                                                // Shift 3 adds 96. For example, value 1 gives 'a'
                                                // (97).
                                                result.append((char) (cValue + 96));
                                            } else {
                                                result.append((char) (cValue + 224));
                                                upperShift = false;
                                            }
                                        } else if (cValue >= 27) {
                                            // Among shift-2 values of 27 and up, 27 is the group
                                            // separator and 30 sets the upper shift; anything else
                                            // throws.
                                            if (cValue != 27) {
                                                if (cValue != 30) {
                                                    throw FormatError.a();
                                                }
                                                upperShift = true;
                                            } else {
                                                result.append('\u001d');
                                            }
                                        } else {
                                            int shiftedChar = TextDecoder.b[cValue];
                                            if (!upperShift) {
                                                result.append((char) shiftedChar);
                                            } else {
                                                result.append((char) (shiftedChar + 128));
                                                upperShift = false;
                                            }
                                        }
                                    } else if (!upperShift) {
                                        result.append((char) cValue);
                                    } else {
                                        result.append((char) (cValue + 128));
                                        upperShift = false;
                                    }
                                    shift = 0;
                                } else if (cValue < 3) {
                                    // Values 0–2 choose the shift set for the next value. For
                                    // example, 1 selects shift 2.
                                    shift = cValue + 1;
                                } else {
                                    // Basic values 3–39 map through TextDecoder.a; 40 and above
                                    // throw.
                                    if (cValue >= 40) {
                                        throw FormatError.a();
                                    }
                                    int basicChar = TextDecoder.a[cValue];
                                    if (upperShift) {
                                        result.append((char) (basicChar + 128));
                                        upperShift = false;
                                    } else {
                                        result.append((char) basicChar);
                                    }
                                }
                            }
                        } while (source.a() > 0);
                        break;
                    }
                    case TEXT_ENCODE: {
                        int[] cValues = new int[3];
                        boolean upperShift = false;
                        int shift = 0;
                        do {
                            // Text mode uses the same pair reading and shift rules as C40, with
                            // tables c, d and e in place of a and b.
                            if (source.a() == 8) {
                                break;
                            }
                            int firstByte = source.b(8);
                            if (firstByte == 254) {
                                break;
                            }
                            TextDecoder.a(firstByte, source.b(8), cValues);
                            for (int k = 0; k < 3; k++) {
                                int cValue = cValues[k];
                                if (shift != 0) {
                                    if (shift != 1) {
                                        if (shift == 2) {
                                            if (cValue < 27) {
                                                int shiftedChar = TextDecoder.d[cValue];
                                                if (upperShift) {
                                                    result.append((char) (shiftedChar + 128));
                                                    upperShift = false;
                                                } else {
                                                    result.append((char) shiftedChar);
                                                }
                                            } else if (cValue != 27) {
                                                if (cValue != 30) {
                                                    throw FormatError.a();
                                                }
                                                upperShift = true;
                                            } else {
                                                result.append('\u001d');
                                            }
                                        } else {
                                            if (shift != 3) {
                                                throw FormatError.a();
                                            }
                                            // Shift 3 in Text mode accepts only values below 32,
                                            // since table e is indexed by them.
                                            if (cValue >= 32) {
                                                throw FormatError.a();
                                            }
                                            int shiftedChar = TextDecoder.e[cValue];
                                            if (!upperShift) {
                                                result.append((char) shiftedChar);
                                            } else {
                                                result.append((char) (shiftedChar + 128));
                                                upperShift = false;
                                            }
                                        }
                                    } else if (!upperShift) {
                                        result.append((char) cValue);
                                    } else {
                                        result.append((char) (cValue + 128));
                                        upperShift = false;
                                    }
                                    shift = 0;
                                } else if (cValue < 3) {
                                    shift = cValue + 1;
                                } else {
                                    if (cValue >= 40) {
                                        throw FormatError.a();
                                    }
                                    int basicChar = TextDecoder.c[cValue];
                                    if (upperShift) {
                                        result.append((char) (basicChar + 128));
                                        upperShift = false;
                                    } else {
                                        result.append((char) basicChar);
                                    }
                                }
                            }
                        } while (source.a() > 0);
                        break;
                    }
                    case ANSIX12_ENCODE: {
                        int[] cValues = new int[3];
                        do {
                            if (source.a() == 8) {
                                break;
                            }
                            int firstByte = source.b(8);
                            if (firstByte == 254) {
                                break;
                            }
                            TextDecoder.a(firstByte, source.b(8), cValues);
                            for (int k = 0; k < 3; k++) {
                                int cValue = cValues[k];
                                // ANSI X12 maps each value directly. 0 gives carriage return, 1
                                // gives '*', 2 gives '>' and 3 gives space.
                                if (cValue != 0) {
                                    if (cValue != 1) {
                                        if (cValue != 2) {
                                            if (cValue != 3) {
                                                // Values 4–13 add 44, giving '0'–'9', and 14–39 add
                                                // 51, giving 'A'–'Z'. For example, 14 gives 'A'
                                                // (65).
                                                if (cValue < 14) {
                                                    result.append((char) (cValue + 44));
                                                } else {
                                                    if (cValue >= 40) {
                                                        throw FormatError.a();
                                                    }
                                                    result.append((char) (cValue + 51));
                                                }
                                            } else {
                                                result.append(' ');
                                            }
                                        } else {
                                            result.append('>');
                                        }
                                    } else {
                                        result.append('*');
                                    }
                                } else {
                                    result.append('\r');
                                }
                            }
                        } while (source.a() > 0);
                        break;
                    }
                    case EDIFACT_ENCODE:
                        // EDIFACT reads groups of four 6-bit values while more than 16 bits
                        // remain.
                        while (source.a() > 16) {
                            for (int k = 0; k < 4; k++) {
                                int edifactValue = source.b(6);
                                // Value 31 ends EDIFACT mode. The bits left in the current byte
                                // are skipped so the next mode starts on a byte boundary; at
                                // offset 0 nothing is skipped.
                                if (edifactValue == 31) {
                                    // Unlatch: skip the rest of the current byte
                                    int bitsLeft = 8 - source.c;
                                    if (bitsLeft != 8) {
                                        source.b(bitsLeft);
                                    }
                                    break modeSwitch;
                                }
                                // Values without bit 0x20 get 0x40 added. For example, 1 gives 'A'
                                // (65), while 0x30 stays '0'.
                                if ((edifactValue & 0x20) == 0) {
                                    edifactValue |= 0x40;
                                }
                                result.append((char) edifactValue);
                            }
                            if (source.a() <= 0) {
                                break;
                            }
                        }
                        break;
                    case BASE256_ENCODE: {
                        // The position passed to TextDecoder.b starts at source.b + 1 for the
                        // length byte and rises by one for each byte read after it.
                        int codewordPosition = source.b;
                        int firstByte = source.b(8);
                        int position = codewordPosition + 2;
                        int count = TextDecoder.b(firstByte, codewordPosition + 1);
                        // A count of 0 means the segment runs to the end of the data: every
                        // remaining whole byte.
                        if (count == 0) {
                            count = source.a() / 8;
                        } else if (count >= 250) {
                            count -= 249;
                            int secondByte = source.b(8);
                            codewordPosition += 3;
                            count = count * 250 + TextDecoder.b(secondByte, position);
                            position = codewordPosition;
                        }
                        if (count < 0) {
                            throw FormatError.a();
                        }
                        byte[] segment = new byte[count];
                        int k = 0;
                        while (k < count) {
                            // Each byte of the segment needs 8 more bits; running out throws.
                            if (source.a() < 8) {
                                throw FormatError.a();
                            }
                            segment[k] = (byte) TextDecoder.b(source.b(8), position);
                            k++;
                            position++;
                        }
                        // The raw segment is kept, and its bytes also go into the text as
                        // ISO-8859-1, which maps each byte to the character with the same code.
                        byteSegments.add(segment);
                        try {
                            result.append(new String(segment, "ISO8859_1"));
                            break;
                        } catch (UnsupportedEncodingException e) {
                            throw new IllegalStateException("Platform does not support required encoding: " + e);
                        }
                    }
                    default:
                        throw FormatError.a();
                }
                // Every non-ASCII mode returns to ASCII once its loop ends.
                mode = EncodationMode.ASCII_ENCODE;
            }
        } while (mode != EncodationMode.PAD_ENCODE && source.a() > 0);
        if (resultTrailer.length() > 0) {
            result.append((CharSequence) resultTrailer);
        }
        String text = result.toString();
        // The segment list is reported as null when no Base 256 segment was read.
        ArrayList<byte[]> segments = byteSegments.isEmpty() ? null : byteSegments;
        return new DecodeResult(resultBytes, text, segments, null);
    }

    /**
     * Forwards one batched update to the layout manager. op.a selects the command: 1 is add, 2
     * remove, 4 update and 8 move. Any other value is ignored.
     */
    public void dispatchUpdate(UpdateOp op) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int command = op.a;
        if (command == 1) {
            recyclerView.getLayoutManager().onItemsAdded(recyclerView, op.b, op.d);
        } else if (command == 2) {
            recyclerView.getLayoutManager().onItemsRemoved(recyclerView, op.b, op.d);
        } else if (command == 4) {
            recyclerView.getLayoutManager().onItemsUpdated(recyclerView, op.b, op.d);
        } else if (command == 8) {
            // For a move, op.b is the source position and op.d the target position, and exactly
            // one item moves.
            recyclerView.getLayoutManager().onItemsMoved(recyclerView, op.b, op.d, 1);
        }
    }

    /**
     * Returns null when no attached row has that layout position.
     */
    public RecyclerView.ViewHolder findViewHolder(int position) {
        // The list's attached row at the position (the library's own lookup).
        return ((RecyclerView) this.target).findViewHolderForLayoutPosition(position);
    }

    /**
     * Reads a JSON file under the app's files directory into cls with the wrapped ObjectMapper. It
     * returns null when the file is absent, or when reading or parsing throws any exception.
     */
    public Object readJsonFile(Class cls, String str) {
        String path = StringUtils.o(new StringBuilder().append(FileUtils.getFilesDirPath()), File.separator, "", str);
        File file = new File(path);
        try {
            if (file.exists()) {
                byte[] bytes = FileIO.d(file);
                return ((ObjectMapper) this.target).readValue(bytes, cls);
            }
        } catch (Exception e) {
            Logger2.a().getClass();
        }
        return null;
    }

    /**
     * An adapter must be attached to the list: getAdapter() returns null otherwise, and the call
     * throws NullPointerException.
     */
    public void markRangeChanged(int positionStart, int itemCount, Object payload) {
        // The library marks the rows of the range changed (and drops their cached views) itself.
        ((RecyclerView) this.target).getAdapter().notifyItemRangeChanged(positionStart, itemCount, payload);
    }

    public void offsetForInsert(int positionStart, int itemCount) {
        // The library moves the positions of the rows after the inserted range itself.
        ((RecyclerView) this.target).getAdapter().notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public boolean dispatchItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // The view's menu runs the item: its own listener, then the view's, the toolbar's menu
        // providers and the toolbar's listener.
        return ((ActionMenuView) this.target).invokeItem((MenuItemImpl) menuItem);
    }

    public void offsetForMove(int from, int to) {
        // The library moves the positions of the rows between from and to itself.
        ((RecyclerView) this.target).getAdapter().notifyItemMoved(from, to);
    }

    /**
     * Handles one purchases query answer. On success, each purchase whose token BillingManager
     * does not yet know is handled, and every InAppPurchaseObject registered for each of its
     * products gets M(0).
     */
    public void handlePurchases(e_2 billingResult, List list) {
        BillingManager billingManager = (BillingManager) this.target;
        // Only a result code of 0 is treated as success. Any other code skips all purchases.
        if (billingResult.a == 0) {
            LogSink logSink = Logger2.a();
            list.size();
            logSink.getClass();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                // Purchases already found by token are skipped, so their callbacks are not invoked
                // again here.
                if (billingManager.findPurchaseByToken(purchase.c()) == null) {
                    billingManager.handlePurchase(purchase);
                    Iterator products = ((ArrayList) purchase.a()).iterator();
                    while (products.hasNext()) {
                        List<InAppPurchaseObject> purchaseObjects = billingManager.getCallbacks((String) products.next());
                        // Products with no registered callbacks, and null entries in a list, are
                        // passed over.
                        if (purchaseObjects != null) {
                            for (InAppPurchaseObject inAppPurchaseObject : purchaseObjects) {
                                if (inAppPurchaseObject != null) {
                                    inAppPurchaseObject.M(0);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            Logger2.a().getClass();
        }
        // connectionState drops by one on both branches, once per answered query.
        billingManager.connectionState--;
    }

    /**
     * Kind 13: reads the value stored under key (the file ".__psc_" + key) as cls; null when it
     * is missing or unreadable.
     */
    public <T> T read(Class<T> cls, String key) {
        File file = new File(FileUtils.rootPath() + File.separator + ".__psc_" + key);
        if (!file.exists()) {
            return null;
        }
        // Jackson's parse and mapping errors are IOExceptions, so malformed content also yields
        // null.
        try {
            return ((ObjectMapper) this.target).readValue(file, cls);
        } catch (IOException e) {
            return null;
        }
    }

    public void runInBackground(Object object, String str) {
        // Wraps this callback, the string and the object in a TaskDispatcher of kind 21 and runs
        // it on ThreadHelper.singleThreadExecutor, off the calling thread.
        ThreadHelper.singleThreadExecutor.execute(new TaskDispatcher(this, str, object, 21));
    }

    @Override
    public ClipData getClipData() {
        return ((ContentInfo) this.target).getClip();
    }

    /**
     * Session configuration needs no work from this callback.
     */
    @Override
    public void onSessionConfigured(CommandMessage commandMessage) {
    }

    @Override
    public void onCaptureCompleted(TotalCaptureResult totalCaptureResult) {
    }

    @Override
    public void onSurfaceUpdated() {
        VideoRenderer renderer = (VideoRenderer) this.target;
        Surface surface = renderer.b2;
        // Without a current surface nothing is posted and e2 stays as it was.
        if (surface != null) {
            CameraController controller = renderer.N1;
            Handler handler = controller.handler;
            if (handler != null) {
                // The timestamp is taken from SystemClock.elapsedRealtime when posting, not when
                // the handler runs.
                handler.post(new SurfaceNotifier(controller, surface, SystemClock.elapsedRealtime()));
            }
            // e2 is set even when the controller has no handler and nothing was posted.
            renderer.e2 = true;
        }
    }

    @Override
    public float getMaxDigitalZoom() {
        Float maxZoom = (Float) ((CharacteristicsHolder) this.target).a(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        // A missing value, or one below 1, is reported as 1 (no zoom). For example, 0.5 gives 1.0
        // and 4.0 stays 4.0.
        if (maxZoom == null || maxZoom.floatValue() < 1.0f) {
            return 1.0f;
        }
        return maxZoom.floatValue();
    }

    @Override
    public void onIntentSenderResult(Object object) {
        ResultRequest resultRequest = (ResultRequest) object;
        FragmentManager fragmentManager = (FragmentManager) this.target;
        // Pending launches are consumed from the front of the deque, so results are matched to
        // launches in the order they were started.
        PendingLaunch pending = (PendingLaunch) fragmentManager.F.pollFirst();
        if (pending == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        String who = pending.a;
        int requestCode = pending.b;
        // The fragment is looked up by the stored who string. If it is gone, the result is logged
        // and dropped.
        Fragment fragment = fragmentManager.mFragmentStore.w(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
            return;
        }
        // The request code saved at launch is delivered along with the two fields of the result.
        fragment.u(requestCode, resultRequest.a, resultRequest.b);
    }

    @Override
    public Rect getCropRect() {
        Point[] points = ((UserProfile) this.target).e;
        // No points means no crop rect.
        if (points == null) {
            return null;
        }
        // bounds holds min x, max x, min y and max y, seeded so the first point replaces all four.
        int[] bounds = {Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE};
        for (int i = 0; i < points.length; i++) {
            Point point = points[i];
            bounds[0] = Math.min(bounds[0], point.x);
            bounds[1] = Math.max(bounds[1], point.x);
            bounds[2] = Math.min(bounds[2], point.y);
            bounds[3] = Math.max(bounds[3], point.y);
        }
        // Bounding box of the points. For example, (3,7) and (10,2) give Rect(3, 2, 10, 7). An
        // empty array leaves left and top at Integer.MAX_VALUE and right and bottom at
        // Integer.MIN_VALUE.
        return new Rect(bounds[0], bounds[2], bounds[1], bounds[3]);
    }

    @Override
    public int getFormat() {
        return ((UserProfile) this.target).a;
    }

    @Override
    public String getLabel() {
        return ((UserProfile) this.target).c;
    }

    @Override
    public Object createState() {
        // The tuple's parts a–g go in order to the StateBundle constructor. Parts of another type
        // throw ClassCastException.
        ValueTuple parts = (ValueTuple) this.target;
        return new StateBundle((ValueSource) parts.a, (ValueSource) parts.b, (ValueSource) parts.c, (ValueSource) parts.d,
                (StateEntry) parts.e, (StateEntry) parts.f, (EventDispatcher) parts.g);
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        NavigationView navigationView = (NavigationView) this.target;
        // The library's view keeps its inset rect and pads its header and menu itself (its own
        // insets listener); here it only learns whether it has insets to draw.
        InsetsImpl insetsImpl = insets.impl;
        // setWillNotDraw(true) lets the platform skip this view's drawing when the insets equal
        // InsetValues.e. Invalidating on the next animation frame redraws it once the flag
        // changes.
        navigationView.setWillNotDraw(insetsImpl.j().equals(InsetValues.e));
        navigationView.postInvalidateOnAnimation();
        return insetsImpl.c();
    }

    @Override
    public int getFlags2() {
        return ((UserProfile) this.target).f;
    }

    @Override
    public float getScale() {
        // The scale is fixed at 1.
        return 1.0f;
    }

    @Override
    public void onConfigured(Refreshable refreshable) {
    }

    @Override
    public void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        // When Threads.b() is false, the request is re-posted through a kind-5 DeferredAction on
        // the layout's context executor. The rest of the method then runs only where Threads.b()
        // holds.
        if (!Threads.b()) {
            ContextCompat.e(((PreviewLayout) this.target).getContext()).execute(new DeferredAction(this, surfaceRequest, 5));
            return;
        }
        CameraLog.a("PreviewView", "Surface requested by Preview.");
        androidx.camera.core.impl.g0_2 camera = (androidx.camera.core.impl.g0_2) surfaceRequest.d;
        ((PreviewLayout) this.target).i = camera.n();
        // The camera's rect is stored into the viewport under the viewport's own lock, so readers
        // synchronized on it see a whole update.
        ViewportHolder viewport = ((PreviewLayout) this.target).h_2;
        Rect rect = camera.g().k();
        viewport.getClass();
        new Rational(rect.width(), rect.height());
        synchronized (viewport) {
            viewport.b = rect;
        }
        // Registers a kind-8 y0_2 callback for the request on the same context executor.
        surfaceRequest.b(ContextCompat.e(((PreviewLayout) this.target).getContext()), new y0_2(this, camera, surfaceRequest, 8));
        PreviewLayout previewLayout = (PreviewLayout) this.target;
        PreviewImpl currentImpl = previewLayout.b;
        ImplMode implMode = previewLayout.a;
        // An existing SurfaceViewImpl is kept unless PreviewLayout.b asks for a texture view. When
        // it does, a fresh TextureViewImpl is always made; otherwise any other current
        // implementation is replaced by a new SurfaceViewImpl.
        if (!(currentImpl instanceof SurfaceViewImpl) || PreviewLayout.b(surfaceRequest, implMode)) {
            PreviewLayout layout = (PreviewLayout) this.target;
            PreviewImpl newImpl;
            if (PreviewLayout.b(surfaceRequest, layout.a)) {
                TextureViewImpl textureImpl = new TextureViewImpl(layout, layout.d);
                newImpl = textureImpl;
                // A new TextureViewImpl starts with i false and an empty reference in k.
                textureImpl.i = false;
                textureImpl.k = new AtomicReference<>();
            } else {
                newImpl = new SurfaceViewImpl(layout, layout.d);
            }
            layout.b = newImpl;
        }
        PreviewLayout layout = (PreviewLayout) this.target;
        // The observer is built against the implementation chosen above, so the selection must
        // come first.
        StreamStateObserver observer = new StreamStateObserver(camera.n(), layout.f, layout.b);
        ((PreviewLayout) this.target).g.set(observer);
        // The observer is registered on camera.e() to receive updates on the context executor.
        camera.e().g(ContextCompat.e(((PreviewLayout) this.target).getContext()), observer);
        ((PreviewLayout) this.target).b.e(surfaceRequest, new y0_2(this, observer, camera, 9));
        PreviewLayout container = (PreviewLayout) this.target;
        // The child view c is added only if it is not already a child, since adding a view that
        // has a parent throws IllegalStateException.
        if (container.indexOfChild(container.c) == -1) {
            PreviewLayout parent = (PreviewLayout) this.target;
            parent.addView(parent.c);
        }
    }

    @Override
    public void onMenuModeChanged(MenuBuilder menuBuilder) {
        // The view's menu tells the view's menu callback.
        androidx.appcompat.view.menu.MenuBuilder menu = ((ActionMenuView) this.target).peekMenu();
        if (menu != null) {
            menu.changeMenuMode();
        }
    }

    @Override
    public void onLocationChanged(LocationRequestEntry entry) {
        Location location = (Location) this.target;
        // entry.b must be non-null: getClass() on null throws NullPointerException before any
        // delivery.
        entry.b.getClass();
        LocationCallback locationCallback = entry.c;
        // The wrapped location goes to each listener the entry has; a null one is skipped.
        if (locationCallback != null) {
            locationCallback.onLocationChanged(location);
        }
        if (entry.g != null) {
            entry.b.getClass();
            entry.g.b("", location);
        }
    }

    @Override
    public void resetZoom() {
        VideoRenderer renderer = (VideoRenderer) this.target;
        // Acts only while the renderer has a surface.
        if (renderer.b2 != null) {
            renderer.M0(0, 1);
        }
    }

    /**
     * A transport failure is reported to the task as an "error" event carrying the exception.
     */
    @Override
    public void onFailure(HttpCall call, IOException iOException) {
        ((HttpRequestTask) this.target).m("error", iOException);
    }

    @Override
    public void appendLengthPrefixed(Serializable serializable) {
        StringBuilder builder = (StringBuilder) this.target;
        String str = (String) serializable;
        // Writes the length, a colon, then the text. For example, "abc" appends "3:abc"; the
        // length counts UTF-16 chars.
        builder.append(str.length() + ":" + str);
    }

    @Override
    public Point[] getCropPoints() {
        return ((UserProfile) this.target).e;
    }

    public static ResultCallback getInstance() {
        // Created lazily on the first call; later calls return the same object.
        if (instance == null) {
            ResultCallback callback = new ResultCallback(13);
            // Kind 13 leaves target null, so the ObjectMapper is set here for read and
            // readJsonFile.
            callback.target = new ObjectMapper();
            instance = callback;
        }
        return instance;
    }

    @Override
    public String toString() {
        // Only the ContentInfo wrapper (kind 27) prints its wrapped value; every other kind uses
        // Object's form.
        switch (this.kind) {
            case 27:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void release() {
        // Does nothing when the renderer has no wakeup listener.
        WakeupListener wakeupListener = ((VideoRenderer) this.target).G;
        if (wakeupListener != null) {
            wakeupListener.a();
        }
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) {
        HttpRequestTask task = (HttpRequestTask) this.target;
        // The response is stored on the task before its headers are reported.
        task.g = response;
        task.m("responseHeaders", response.f.f());
        try {
            // When p is set the task continues through N. Otherwise it gets an "error" whose
            // message is response.d in decimal, for example "404".
            if (response.p) {
                HttpRequestTask.N(task);
            } else {
                task.m("error", new IOException(Integer.toString(response.d)));
            }
        } finally {
            // The response is closed in every case, even if N or m throws.
            response.close();
        }
    }

    @Override
    public int getFlags2Value() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.target;
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public void onIdle() {
    }

    public ResultCallback(ContentInfo contentInfo) {
        this.kind = 27;
        // A null ContentInfo throws here rather than later in getClip, getFlags or getSource.
        Objects.requireNonNull(contentInfo);
        this.target = contentInfo;
    }

    public ResultCallback(CameraDevice cameraDevice, Handler handler) {
        this.kind = 20;
        // Picks the camera-device wrapper by SDK level. For example, SDK 26 gets
        // CameraDeviceApi24. Only the API 28 wrapper is built without the handler, and only that
        // path checks the device for null.
        if (Build.VERSION.SDK_INT >= 28) {
            this.target = new CameraDeviceApi28(Objects.requireNonNull(cameraDevice), null);
        } else if (Build.VERSION.SDK_INT >= 24) {
            this.target = new CameraDeviceApi24(cameraDevice, new HandlerWrapper(handler));
        } else if (Build.VERSION.SDK_INT >= 23) {
            this.target = new CameraDeviceApi23(cameraDevice, new HandlerWrapper(handler));
        } else {
            this.target = new CameraDeviceBase(cameraDevice, new HandlerWrapper(handler));
        }
    }

    public ResultCallback(BillingManager billingManager, String str) {
        // Chosen over the Object overload whenever the argument's static type is BillingManager.
        this.kind = 21;
        this.target = billingManager;
    }

    public ResultCallback(Context context) {
        this.kind = 24;
        // Wraps an EmojiFontLoader built for this context with the value 2.
        this.target = new EmojiFontLoader(context, 2);
    }

    public ResultCallback(AudioConfig audioConfig) {
        this.kind = 23;
        // Content type 0 and usage 1 are the platform's AudioAttributes.CONTENT_TYPE_UNKNOWN and
        // USAGE_MEDIA, with no flags.
        AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1);
        int sdkInt = Build.VERSION.SDK_INT;
        // The level checks stack: SDK 32 and above gets both the API 29 step and the two API 32
        // steps before the attributes are built.
        if (sdkInt >= 29) {
            AudioAttrsApi29.i(builder);
        }
        if (sdkInt >= 32) {
            AudioAttrsApi32.k(builder);
            AudioAttrsApi32.e(builder);
        }
        this.target = builder.build();
    }
}
