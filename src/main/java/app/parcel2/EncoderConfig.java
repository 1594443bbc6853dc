/*
 * Registers handlers with a Binder: `configure` pairs each value class with the static INSTANCE of
 * the class that handles it, one `bind` call per pairing. The class is also a Configurator whose
 * `apply` casts its input to `byte[]`. It holds an int `value` chosen at construction, plus two
 * shared static instances: one built eagerly and one built lazily. Reading an INSTANCE field
 * inside `configure` loads that handler class if it is not loaded yet. Any static initializer it
 * has runs at that point, for example the binding registrations in the MessageEncoder classes.
 */
package app.parcel2;

import analytics.ElementContext;
import app.analytics.service.DiagnosticLogger;
import app.analytics.service.MeasurementRuntime;
import app.analytics.service.MeasurementStorage;
import app.bindings.Logger2;
import app.ui.ClippedView;
import app.ui.MapContainer;
import app.ui.MapTask;
import app.ui.PlayerHost;
import app.ui.ScrollTracker;
import camera.CaptureListener;
import common.Preconditions;
import components.TextContainer;
import download.ErrorReporter;
import observers.Observer;
import support.EmojiCompatProvider;
import support.FontFileReader;

import app.activityresult.ActivityResultParser;
import app.binding.Binder;
import app.config.Configurator;
import app.eventdata1.LogMessage2;
import app.eventdata2.LogMessage6;
import app.eventdata3.LogMessage46;
import app.eventdata4.LogMessage58;
import app.eventdata5.LogMessage74;
import app.eventdata6.LogMessage90;
import app.eventdata7.LogMessage98;
import app.publication2.CallbackTask;

public final class EncoderConfig implements Configurator {

    /**
     * Lazily created shared object with value 0. It stays null until `getInstance` first runs.
     * Being public and non-final, it can be reassigned by any code, so readers cannot assume it
     * still holds the object `getInstance` made.
     */
    public static EncoderConfig instance;
    /**
     * Built once, with value 1, when the class initializes. It is a separate object from
     * `instance`, so the two never compare as the same reference.
     */
    public static final EncoderConfig defaultInstance = new EncoderConfig(1);
    /**
     * Selector that `apply` switches on. It is fixed at construction; the static fields use 0 and
     * 1.
     */
    public final int value;

    /**
     * Any int is accepted and stored as-is; nothing checks the range.
     */
    public EncoderConfig(int i) {
        this.value = i;
    }

    /**
     * Builds `instance` only when it is still null, so a second call leaves the first object in
     * place. The method is synchronized on the class, so two threads calling at once cannot both
     * see null and each build an object. It returns nothing, so callers read the static field
     * after calling it.
     */
    public static synchronized void getInstance() {
        if (instance == null) {
            instance = new EncoderConfig(0);
        }
    }

    /**
     * Makes one `bind` call per line, each with a class literal and an existing INSTANCE field, so
     * no handler objects are created here. Calling `configure` again hands the binder the same
     * objects a second time. What the binder does with a class bound twice depends on Binder
     * itself.
     */
    public void configure(final Binder binder) {
        // Most lines follow the pattern "type to type name plus Encoder". Lines that break it
        // still decide which object handles that type, so do not realign them to the pattern when
        // editing.
        binder.bind(ResponseBundle.class, ResponseBundleEncoder.INSTANCE);
        binder.bind(Header.class, HeaderEncoder.INSTANCE);
        binder.bind(AccessorFactory.class, AccessorFactoryEncoder.INSTANCE);
        binder.bind(LogMessage1.class, LogMessage1Encoder.INSTANCE);
        binder.bind(LogMessage2.class, LogMessage2Encoder.INSTANCE);
        binder.bind(LogMessage3.class, LogMessage3Encoder.INSTANCE);
        binder.bind(LogMessage4.class, LogMessage4Encoder.INSTANCE);
        binder.bind(ImmutableCollection.class, ImmutableCollectionEncoder.INSTANCE);
        binder.bind(LogMessage5.class, LogMessage5Encoder.INSTANCE);
        binder.bind(FontFileReader.class, FontFileReaderEncoder.INSTANCE);
        binder.bind(LogMessage6.class, LogMessage6Encoder.INSTANCE);
        binder.bind(LogMessage7.class, LogMessage7Encoder.INSTANCE);
        binder.bind(LogMessage8.class, LogMessage8Encoder.INSTANCE);
        binder.bind(LogMessage9.class, LogMessage9Encoder.INSTANCE);
        binder.bind(LogMessage10.class, LogMessage10Encoder.INSTANCE);
        binder.bind(LogMessage11.class, LogMessage11Encoder.INSTANCE);
        binder.bind(LogMessage12.class, LogMessage12Encoder.INSTANCE);
        binder.bind(LogMessage13.class, LogMessage13Encoder.INSTANCE);
        binder.bind(LogMessage14.class, LogMessage14Encoder.INSTANCE);
        binder.bind(LogMessage15.class, LogMessage15Encoder.INSTANCE);
        binder.bind(MetaData.class, MetaDataEncoder.INSTANCE);
        // LogMessage16 is handled by UploadRecord's INSTANCE, not by an encoder named after it.
        // Changing this changes how LogMessage16 values are handled.
        binder.bind(LogMessage16.class, UploadRecord.INSTANCE);
        binder.bind(ExtraData.class, ExtraDataEncoder.INSTANCE);
        binder.bind(HeaderUtils.class, HeaderUtilsEncoder.INSTANCE);
        // Reading MessageEncoder7.INSTANCE loads that class. Its static block then registers three
        // field bindings through StringUtils. Its `reject` throws for any value it is handed.
        binder.bind(LogMessage17.class, MessageEncoder7.INSTANCE);
        binder.bind(UseCaseFlags.class, UseCaseFlagsEncoder.INSTANCE);
        binder.bind(LogMessage18.class, LogMessage18Encoder.INSTANCE);
        binder.bind(LogMessage19.class, LogMessage19Encoder.INSTANCE);
        binder.bind(LogMessage20.class, LogMessage20Encoder.INSTANCE);
        binder.bind(LogMessage21.class, LogMessage21Encoder.INSTANCE);
        binder.bind(LogMessage22.class, LogMessage22Encoder.INSTANCE);
        binder.bind(FloatPropertyAccessor.class, FloatPropertyAccessorEncoder.INSTANCE);
        binder.bind(LogMessage23.class, LogMessage23Encoder.INSTANCE);
        binder.bind(LogMessage24.class, LogMessage24Encoder.INSTANCE);
        binder.bind(LogMessage25.class, LogMessage25Encoder.INSTANCE);
        binder.bind(LogMessage26.class, LogMessage26Encoder.INSTANCE);
        binder.bind(LogMessage27.class, LogMessage27Encoder.INSTANCE);
        binder.bind(LogMessage28.class, LogMessage28Encoder.INSTANCE);
        binder.bind(LogMessage29.class, LogMessage29Encoder.INSTANCE);
        binder.bind(Logger2.class, Logger2Encoder.INSTANCE);
        binder.bind(LogMessage30.class, LogMessage30Encoder.INSTANCE);
        binder.bind(LogMessage31.class, LogMessage31Encoder.INSTANCE);
        // TaskLogger is handled by SingleRegistrarC, not by an encoder named after it.
        binder.bind(TaskLogger.class, SingleRegistrarC.INSTANCE);
        binder.bind(TypefaceCreator.class, TypefaceCreatorEncoder.INSTANCE);
        binder.bind(HashScrambler.class, HashScramblerEncoder.INSTANCE);
        binder.bind(LogMessage32.class, LogMessage32Encoder.INSTANCE);
        binder.bind(LogMessage33.class, LogMessage33Encoder.INSTANCE);
        binder.bind(LogMessage34.class, LogMessage34Encoder.INSTANCE);
        binder.bind(LogMessage35.class, LogMessage35Encoder.INSTANCE);
        binder.bind(LogMessage36.class, LogMessage36Encoder.INSTANCE);
        binder.bind(LogMessage37.class, LogMessage37Encoder.INSTANCE);
        binder.bind(LogMessage38.class, LogMessage38Encoder.INSTANCE);
        binder.bind(LogMessage39.class, LogMessage39Encoder.INSTANCE);
        // Referenced by its fully qualified name because this file does not import it. It lives in
        // the Tink library's shaded protobuf package.
        binder.bind(com.google.crypto.tink.shaded.protobuf.u1_2.class, ShadedProtoMessageEncoder.INSTANCE);
        binder.bind(LogMessage40.class, LogMessage40Encoder.INSTANCE);
        binder.bind(LogMessage41.class, LogMessage41Encoder.INSTANCE);
        binder.bind(ArrayChecks.class, ArrayChecksEncoder.INSTANCE);
        binder.bind(LogMessage42.class, LogMessage42Encoder.INSTANCE);
        binder.bind(LogMessage43.class, LogMessage43Encoder.INSTANCE);
        binder.bind(LogMessage44.class, LogMessage44Encoder.INSTANCE);
        binder.bind(LogMessage45.class, LogMessage45Encoder.INSTANCE);
        binder.bind(ParcelWriter.class, ParcelWriterEncoder.INSTANCE);
        // ParcelReader is handled by QuadRegistrarC, while ParcelWriter, one line above, has its
        // own encoder. The reader and writer handlers are not symmetric.
        binder.bind(ParcelReader.class, QuadRegistrarC.INSTANCE);
        binder.bind(LongFieldHolder.class, LongFieldHolderEncoder.INSTANCE);
        binder.bind(ClippedView.class, ClippedViewEncoder.INSTANCE);
        binder.bind(LogMessage46.class, LogMessage46Encoder.INSTANCE);
        binder.bind(LogMessage47.class, AnalyticsListener.INSTANCE);
        binder.bind(LogMessage48.class, LogMessage48Encoder.INSTANCE);
        binder.bind(TrailerData.class, TrailerDataEncoder.INSTANCE);
        binder.bind(Clearable.class, ClearableEncoder.INSTANCE);
        // ScrollTracker and PlayerHost, both imported from app.ui, go to registrar classes rather
        // than same-named encoders.
        binder.bind(ScrollTracker.class, ThreeTypeRegistrar.INSTANCE);
        binder.bind(PlayerHost.class, FourTypeRegistrarB.INSTANCE);
        binder.bind(MeasurementRuntime.class, MeasurementRuntimeEncoder.INSTANCE);
        binder.bind(LogMessage49.class, LogMessage49Encoder.INSTANCE);
        binder.bind(HashUtil.class, HashUtilEncoder.INSTANCE);
        binder.bind(LogMessage50.class, LogMessage50Encoder.INSTANCE);
        binder.bind(MapTask.class, TripleRegistrarA.INSTANCE);
        binder.bind(TextContainer.class, TextContainerEncoder.INSTANCE);
        binder.bind(MapContainer.class, MapContainerEncoder.INSTANCE);
        binder.bind(LogMessage51.class, LogMessage51Encoder.INSTANCE);
        // CompactHashing, Equality, LogMessage53 and ShaderCompiler are each bound to a registrar
        // class. The registrar names do not match the bound types.
        binder.bind(CompactHashing.class, DodecupleRegistrar.INSTANCE);
        binder.bind(LogMessage52.class, LogMessage52Encoder.INSTANCE);
        binder.bind(Equality.class, DoubleRegistrar.INSTANCE);
        binder.bind(LogMessage53.class, QuadRegistrarA.INSTANCE);
        binder.bind(ShaderCompiler.class, SeptupleRegistrar.INSTANCE);
        binder.bind(LogMessage54.class, LogMessage54Encoder.INSTANCE);
        binder.bind(Preconditions.class, PreconditionsEncoder.INSTANCE);
        binder.bind(HashSpreader.class, HashSpreaderEncoder.INSTANCE);
        binder.bind(ImageCloser.class, ImageCloserEncoder.INSTANCE);
        binder.bind(LogMessage55.class, LogMessage55Encoder.INSTANCE);
        binder.bind(LogMessage56.class, LogMessage56Encoder.INSTANCE);
        binder.bind(SetHashing.class, TwoTypeRegistrar.INSTANCE);
        binder.bind(LogMessage57.class, LogMessage57Encoder.INSTANCE);
        binder.bind(LogMessage58.class, LogMessage58Encoder.INSTANCE);
        binder.bind(ErrorReporter.class, ErrorReporterEncoder.INSTANCE);
        binder.bind(LogMessage59.class, LogMessage59Encoder.INSTANCE);
        binder.bind(LogMessage60.class, LogMessage60Encoder.INSTANCE);
        binder.bind(LogMessage61.class, LogMessage61Encoder.INSTANCE);
        binder.bind(LogMessage62.class, LogMessage62Encoder.INSTANCE);
        binder.bind(LogMessage63.class, LogMessage63Encoder.INSTANCE);
        binder.bind(LogMessage64.class, LogMessage64Encoder.INSTANCE);
        binder.bind(LogMessage65.class, LogMessage65Encoder.INSTANCE);
        binder.bind(ActivityResultParser.class, ActivityResultParserEncoder.INSTANCE);
        binder.bind(ImageWriterCompat.class, ImageWriterCompatEncoder.INSTANCE);
        binder.bind(LogMessage66.class, LogMessage66Encoder.INSTANCE);
        // Timeline is handled by PdfContainer's INSTANCE.
        binder.bind(Timeline.class, PdfContainer.INSTANCE);
        binder.bind(LogMessage67.class, LogMessage67Encoder.INSTANCE);
        binder.bind(LogMessage68.class, LogMessage68Encoder.INSTANCE);
        // Reading MessageEncoder9.INSTANCE runs its static block, which registers two field
        // bindings.
        binder.bind(LogMessage69.class, MessageEncoder9.INSTANCE);
        // LogMessage70 is handled by PointData's INSTANCE.
        binder.bind(LogMessage70.class, PointData.INSTANCE);
        binder.bind(LogMessage71.class, LogMessage71Encoder.INSTANCE);
        binder.bind(LogMessage72.class, LogMessage72Encoder.INSTANCE);
        binder.bind(LogMessage73.class, LogMessage73Encoder.INSTANCE);
        binder.bind(LogMessage74.class, LogMessage74Encoder.INSTANCE);
        binder.bind(LogMessage75.class, LogMessage75Encoder.INSTANCE);
        binder.bind(LogMessage76.class, LogMessage76Encoder.INSTANCE);
        // MeasurementStorage is handled by ServiceController, while MeasurementRuntime has its own
        // encoder.
        binder.bind(MeasurementStorage.class, ServiceController.INSTANCE);
        binder.bind(LogMessage77.class, LogMessage77Encoder.INSTANCE);
        binder.bind(LogMessage78.class, LogMessage78Encoder.INSTANCE);
        binder.bind(LogMessage79.class, LogMessage79Encoder.INSTANCE);
        binder.bind(LogMessage80.class, LogMessage80Encoder.INSTANCE);
        binder.bind(LogMessage81.class, LogMessage81Encoder.INSTANCE);
        binder.bind(LogMessage82.class, LogMessage82Encoder.INSTANCE);
        binder.bind(CheckedInvoker.class, CheckedInvokerEncoder.INSTANCE);
        binder.bind(LogMessage83.class, LogMessage83Encoder.INSTANCE);
        binder.bind(LogMessage84.class, LogMessage84Encoder.INSTANCE);
        binder.bind(DrawableUtils.class, DrawableUtilsEncoder.INSTANCE);
        binder.bind(LogMessage85.class, LogMessage85Encoder.INSTANCE);
        binder.bind(LogMessage86.class, LogMessage86Encoder.INSTANCE);
        binder.bind(LogMessage87.class, LogMessage87Encoder.INSTANCE);
        binder.bind(LogMessage88.class, LogMessage88Encoder.INSTANCE);
        binder.bind(LogMessage89.class, LogMessage89Encoder.INSTANCE);
        binder.bind(ErrorLogger.class, ErrorLoggerEncoder.INSTANCE);
        binder.bind(Observer.class, ObserverEncoder.INSTANCE);
        binder.bind(CaptureListener.class, CaptureListenerEncoder.INSTANCE);
        binder.bind(LogMessage90.class, LogMessage90Encoder.INSTANCE);
        binder.bind(LogMessage91.class, LogMessage91Encoder.INSTANCE);
        binder.bind(LogMessage92.class, LogMessage92Encoder.INSTANCE);
        binder.bind(CallbackTask.class, CallbackTaskEncoder.INSTANCE);
        binder.bind(LogMessage93.class, LogMessage93Encoder.INSTANCE);
        binder.bind(LogMessage94.class, LogMessage94Encoder.INSTANCE);
        // HeaderState and ColorMath load MessageEncoder2 (three bindings) and MessageEncoder6 (two
        // bindings). The first reading of INSTANCE triggers each registration.
        binder.bind(HeaderState.class, MessageEncoder2.INSTANCE);
        binder.bind(ColorMath.class, MessageEncoder6.INSTANCE);
        binder.bind(LogMessage95.class, LogMessage95Encoder.INSTANCE);
        binder.bind(LogMessage96.class, LogMessage96Encoder.INSTANCE);
        binder.bind(ListenableFutures.class, ListenableFuturesEncoder.INSTANCE);
        binder.bind(FutureAtomicHelper.class, FutureAtomicHelperEncoder.INSTANCE);
        binder.bind(MetadataReader.class, MetadataReaderEncoder.INSTANCE);
        binder.bind(LogMessage97.class, LogMessage97Encoder.INSTANCE);
        binder.bind(CachedFlags.class, CachedFlagsEncoder.INSTANCE);
        binder.bind(DiagnosticLogger.class, DiagnosticLoggerEncoder.INSTANCE);
        binder.bind(LogMessage98.class, LogMessage98Encoder.INSTANCE);
        binder.bind(LogMessage99.class, LogMessage99Encoder.INSTANCE);
        binder.bind(LogMessage100.class, LogMessage100Encoder.INSTANCE);
        binder.bind(HexUtils.class, HexUtilsEncoder.INSTANCE);
        binder.bind(GridSamplerUtils.class, GridSamplerUtilsEncoder.INSTANCE);
        binder.bind(ZipEndLocator.class, ZipEndLocatorEncoder.INSTANCE);
        binder.bind(LogMessage101.class, LogMessage101Encoder.INSTANCE);
        binder.bind(LogMessage102.class, LogMessage102Encoder.INSTANCE);
        binder.bind(EmptyAbstractBase.class, EmptyAbstractBaseEncoder.INSTANCE);
        binder.bind(LogMessage103.class, LogMessage103Encoder.INSTANCE);
        binder.bind(LogMessage104.class, LogMessage104Encoder.INSTANCE);
        binder.bind(LogMessage105.class, LogMessage105Encoder.INSTANCE);
        binder.bind(LogMessage106.class, LogMessage106Encoder.INSTANCE);
        binder.bind(LogMessage107.class, LogMessage107Encoder.INSTANCE);
        binder.bind(LogMessage108.class, LogMessage108Encoder.INSTANCE);
        binder.bind(LogMessage109.class, LogMessage109Encoder.INSTANCE);
        binder.bind(LogMessage110.class, LogMessage110Encoder.INSTANCE);
        binder.bind(LogMessage111.class, LogMessage111Encoder.INSTANCE);
        binder.bind(LogMessage112.class, LogMessage112Encoder.INSTANCE);
        binder.bind(LogMessage113.class, LogMessage113Encoder.INSTANCE);
        // ElementContext goes to BaseAnimatedView, and LogMessage114 goes to ServiceConnector.
        // Neither follows the naming pattern.
        binder.bind(ElementContext.class, BaseAnimatedView.INSTANCE);
        binder.bind(LogMessage114.class, ServiceConnector.INSTANCE);
        binder.bind(LogMessage115.class, LogMessage115Encoder.INSTANCE);
        binder.bind(LogMessage116.class, LogMessage116Encoder.INSTANCE);
        binder.bind(EmojiCompatCallback.class, EmojiCompatCallbackEncoder.INSTANCE);
        binder.bind(LogMessage117.class, LogMessage117Encoder.INSTANCE);
        binder.bind(LogMessage118.class, LogMessage118Encoder.INSTANCE);
        binder.bind(LogMessage119.class, LogMessage119Encoder.INSTANCE);
        binder.bind(EmojiCompatProvider.class, EmojiCompatProviderEncoder.INSTANCE);
        binder.bind(LogMessage120.class, LogMessage120Encoder.INSTANCE);
        binder.bind(LogMessage121.class, LogMessage121Encoder.INSTANCE);
        binder.bind(LogMessage122.class, LogMessage122Encoder.INSTANCE);
        binder.bind(LogMessage123.class, LogMessage123Encoder.INSTANCE);
        binder.bind(LogMessage124.class, LogMessage124Encoder.INSTANCE);
        binder.bind(LogMessage125.class, LogMessage125Encoder.INSTANCE);
        binder.bind(LogMessage126.class, QuadRegistrarB.INSTANCE);
        binder.bind(LogMessage127.class, LogMessage127Encoder.INSTANCE);
        binder.bind(FocusCandidateChecker.class, FocusCandidateCheckerEncoder.INSTANCE);
        binder.bind(LogMessage128.class, LogMessage128Encoder.INSTANCE);
        binder.bind(LogMessage129.class, LogMessage129Encoder.INSTANCE);
        binder.bind(LogMessage130.class, LogMessage130Encoder.INSTANCE);
        binder.bind(LogMessage131.class, LogMessage131Encoder.INSTANCE);
        // Reading MessageEncoder8.INSTANCE registers its three field bindings when the class first
        // loads.
        binder.bind(LogMessage132.class, MessageEncoder8.INSTANCE);
        binder.bind(LogMessage133.class, LogMessage133Encoder.INSTANCE);
        binder.bind(LogMessage134.class, LogMessage134Encoder.INSTANCE);
        // Referenced by its fully qualified name from the Play Billing library's internal package,
        // because it is not imported.
        binder.bind(com.google.android.gms.internal.play_billing.i_2.class, BillingTypeEncoder.INSTANCE);
        binder.bind(FormatUtil.class, FormatUtilEncoder.INSTANCE);
        binder.bind(LogMessage135.class, LogMessage135Encoder.INSTANCE);
        // Last binding. MainExecutor loads MessageEncoder4, whose static block registers eleven
        // field bindings.
        binder.bind(MainExecutor.class, MessageEncoder4.INSTANCE);
    }

    /**
     * Both switch branches return the input cast to `byte[]`, so `value` does not change the
     * result. A `byte[]` comes back as the same object, null passes through unchanged, and any
     * other type throws ClassCastException.
     */
    @Override
    public Object apply(final Object input) {
        switch (this.value) {
            case 2: {
                return (byte[]) input;
            }
            default: {
                return (byte[]) input;
            }
        }
    }
}
