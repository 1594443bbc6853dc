/*
 * Works as a PayloadTransform whose apply hands back its byte-array input, and as the place where
 * a fixed table of class-to-singleton pairs is passed to a Binder. Three preset objects carry
 * modes 1 to 3, while ensureInstance lazily creates a separate mode-0 object and stores it in the
 * static instance field. registerConverters keeps no state of its own. It makes one bind call per
 * pair and reads each value's INSTANCE field, so its first run also initialises every value class
 * it touches, including the Registrar injectors in this package.
 */
package app.bindings;

import app.analytics.service.MeasurementStorage;
import app.analytics.service.ServiceBinder;
import app.concurrent.TaskWrapper;
import app.holder.AlertBuilder;
import app.holder.AvailabilityListener;
import app.parcel2.CameraManagerHolder;
import app.ui.BaseView;
import app.ui.StackHost;
import core.Refreshable;
import crypto.RequestMetadata;
import graphics.CameraDetectorViewProxy;
import media.CameraHost;
import menu.StatusResult;

import app.binding.Binder;
import callbacks.FirRecord;
import model.SycamoreRecord;
import transform.PayloadTransform;

public final class ConverterRegistry implements PayloadTransform {
    /**
     * Shared mode-0 object. It stays null until ensureInstance runs, and because it is public and
     * non-final, other code can also replace it.
     */
    public static ConverterRegistry instance;
    /**
     * Preset objects with modes 1, 2 and 3. Each is separate from instance, so ensureInstance
     * never reuses any of them.
     */
    public static final ConverterRegistry MODE_ONE = new ConverterRegistry(1),
            MODE_TWO = new ConverterRegistry(2),
            MODE_THREE = new ConverterRegistry(3);

    /**
     * Set once in the constructor and read only by apply.
     */
    public final int mode;

    /**
     * Accepts any int without checks; the presets use 1 to 3 and ensureInstance uses 0.
     */
    public ConverterRegistry(int mode) {
        this.mode = mode;
    }

    /**
     * Synchronized on the class, so concurrent first calls create at most one mode-0 object. Later
     * calls find the field non-null and leave it alone, even if other code set it.
     */
    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new ConverterRegistry(0);
        }
    }

    /**
     * Returns the very array reference it received, with no copy, so a caller that changes the
     * result also changes the input.
     */
    @Override
    public Object apply(Object v) {
        // An argument that is not a byte[] fails here with ClassCastException. Null passes the
        // cast and is returned as null.
        byte[] data = (byte[]) v;

        // Every mode passes the bytes through unchanged.
        if (this.mode != 2) {
            return data;
        }

        return data;
    }

    /**
     * Makes 141 bind calls in a fixed order, each pairing a class literal with a singleton
     * INSTANCE. A null binder fails with NullPointerException on the first call, before any pair
     * is passed. The binder owns whatever state results, including how it treats call order.
     */
    public void registerConverters(Binder binder) {
        // Reading an INSTANCE field runs that class's static initializer on first use. An
        // exception there comes out of this method as ExceptionInInitializerError and stops the
        // binds that follow.
        binder.bind(AlderRecord.class, AlderRecordEncoder.INSTANCE);
        binder.bind(AspenRecord.class, AspenRecordEncoder.INSTANCE);
        binder.bind(BirchRecord.class, BirchRecordEncoder.INSTANCE);
        binder.bind(CedarRecord.class, ServiceConnector.INSTANCE);
        binder.bind(CypressRecord.class, BaseAnimatedView.INSTANCE);
        binder.bind(ElmRecord.class, ElmRecordEncoder.INSTANCE);
        binder.bind(FirRecord.class, FirRecordEncoder.INSTANCE);
        binder.bind(HickoryRecord.class, HickoryRecordEncoder.INSTANCE);
        binder.bind(LarchRecord.class, LarchRecordEncoder.INSTANCE);
        binder.bind(MapleRecord.class, MapleRecordEncoder.INSTANCE);
        // NoOpListener.class is used only as a key. A class literal does not initialise its class,
        // so no static code of NoOpListener runs here. The same holds for FloatMath.class further
        // down.
        binder.bind(NoOpListener.class, NoOpListenerEncoder.INSTANCE);
        binder.bind(OakRecord.class, OakRecordEncoder.INSTANCE);
        binder.bind(PineRecord.class, PineRecordEncoder.INSTANCE);
        binder.bind(RowanRecord.class, RowanRecordEncoder.INSTANCE);
        binder.bind(SpruceRecord.class, ScrollContainer.INSTANCE);
        binder.bind(TamariskRecord.class, TamariskRecordEncoder.INSTANCE);
        binder.bind(YewRecord.class, BaseMapView.INSTANCE);
        binder.bind(AcaciaRecord.class, AcaciaRecordEncoder.INSTANCE);
        binder.bind(BaobabRecord.class, BaobabRecordEncoder.INSTANCE);
        binder.bind(BeechRecord.class, BeechRecordEncoder.INSTANCE);
        binder.bind(ChestnutRecord.class, ChestnutRecordEncoder.INSTANCE);
        // RegistrarXi is the first Registrar injector bound here. Reading its INSTANCE runs its
        // static block, which builds its descriptors, and its inject always ends in a throw.
        binder.bind(EbonyRecord.class, RegistrarXi.INSTANCE);
        binder.bind(FigRecord.class, FigRecordEncoder.INSTANCE);
        binder.bind(GinkgoRecord.class, GinkgoRecordEncoder.INSTANCE);
        binder.bind(HawthornRecord.class, HawthornRecordEncoder.INSTANCE);
        binder.bind(HemlockRecord.class, HemlockRecordEncoder.INSTANCE);
        binder.bind(HornbeamRecord.class, HornbeamRecordEncoder.INSTANCE);
        binder.bind(JuniperRecord.class, JuniperRecordEncoder.INSTANCE);
        binder.bind(LocustRecord.class, LocustRecordEncoder.INSTANCE);
        binder.bind(LindenRecord.class, LindenRecordEncoder.INSTANCE);
        binder.bind(MagnoliaRecord.class, MagnoliaRecordEncoder.INSTANCE);
        binder.bind(MangroveRecord.class, RegistrarPi.INSTANCE);
        binder.bind(MyrtleRecord.class, MyrtleRecordEncoder.INSTANCE);
        binder.bind(OsierRecord.class, OsierRecordEncoder.INSTANCE);
        binder.bind(PalmRecord.class, PalmRecordEncoder.INSTANCE);
        binder.bind(PoplarRecord.class, PoplarRecordEncoder.INSTANCE);
        binder.bind(RedwoodRecord.class, RedwoodRecordEncoder.INSTANCE);
        binder.bind(SassafrasRecord.class, SassafrasRecordEncoder.INSTANCE);
        binder.bind(SequoiaRecord.class, SequoiaRecordEncoder.INSTANCE);
        binder.bind(SycamoreRecord.class, SycamoreRecordEncoder.INSTANCE);
        // Like RegistrarXi, RegistrarLambda's static block runs on the first read of INSTANCE, so
        // the first registerConverters call pays for its descriptor work.
        binder.bind(TamarackRecord.class, RegistrarLambda.INSTANCE);
        binder.bind(TeakRecord.class, RegistrarEpsilon.INSTANCE);
        binder.bind(TupeloRecord.class, RegistrarRho.INSTANCE);
        binder.bind(WalnutRecord.class, WalnutRecordEncoder.INSTANCE);
        binder.bind(WisteriaRecord.class, WisteriaRecordEncoder.INSTANCE);
        binder.bind(AgateRecord.class, AgateRecordEncoder.INSTANCE);
        binder.bind(ShaleRecord.class, ShaleRecordEncoder.INSTANCE);
        binder.bind(BasaltRecord.class, MapContainer.INSTANCE);
        binder.bind(GneissRecord.class, ElementContext.INSTANCE);
        binder.bind(CalciteRecord.class, Preconditions.INSTANCE);
        binder.bind(CoralRecord.class, CoralRecordEncoder.INSTANCE);
        binder.bind(FeldsparRecord.class, FeldsparRecordEncoder.INSTANCE);
        binder.bind(FlintRecord.class, Component.INSTANCE);
        binder.bind(GarnetRecord.class, BaseVibrator.INSTANCE);
        binder.bind(GraniteRecord.class, Logger2.INSTANCE);
        binder.bind(MicaRecord.class, MicaRecordEncoder.INSTANCE);
        // StackHost, ServiceBinder and BaseView are keys drawn from the app.ui and
        // app.analytics.service imports rather than from this package.
        binder.bind(StackHost.class, Observer.INSTANCE);
        binder.bind(ServiceBinder.class, RegistrarBeta.INSTANCE);
        binder.bind(BaseView.class, BaseViewEncoder.INSTANCE);
        binder.bind(GypsumRecord.class, GypsumRecordEncoder.INSTANCE);
        binder.bind(FloatMath.class, FloatMathEncoder.INSTANCE);
        binder.bind(MarbleRecord.class, MarbleRecordEncoder.INSTANCE);
        binder.bind(CameraDetectorViewProxy.class, CameraDetectorViewProxyEncoder.INSTANCE);
        binder.bind(ObsidianRecord.class, RegistrarOmicron.INSTANCE);
        binder.bind(RequestMetadata.class, RegistrarAlpha.INSTANCE);
        binder.bind(AlertBuilder.class, RegistrarEta.INSTANCE);
        binder.bind(OnyxRecord.class, OnyxRecordEncoder.INSTANCE);
        binder.bind(PyriteRecord.class, PyriteRecordEncoder.INSTANCE);
        binder.bind(PumiceRecord.class, RegistrarNu.INSTANCE);
        binder.bind(AvailabilityListener.class, AvailabilityListenerEncoder.INSTANCE);
        binder.bind(Refreshable.class, RefreshableEncoder.INSTANCE);
        binder.bind(StatusResult.class, StatusResultEncoder.INSTANCE);
        binder.bind(QuartzRecord.class, QuartzRecordEncoder.INSTANCE);
        binder.bind(SchistRecord.class, SchistRecordEncoder.INSTANCE);
        binder.bind(CameraManagerHolder.class, ScrollTracker.INSTANCE);
        binder.bind(SapphireRecord.class, CaptureListener.INSTANCE);
        binder.bind(SlateRecord.class, SlateRecordEncoder.INSTANCE);
        binder.bind(CameraHost.class, HeaderState.INSTANCE);
        binder.bind(TopazRecord.class, TopazRecordEncoder.INSTANCE);
        binder.bind(TurquoiseRecord.class, PlayerHost.INSTANCE);
        binder.bind(ZirconRecord.class, ZirconRecordEncoder.INSTANCE);
        binder.bind(AlbatrossRecord.class, AlbatrossRecordEncoder.INSTANCE);
        binder.bind(BitternRecord.class, RegistrarKappa.INSTANCE);
        binder.bind(BuntingRecord.class, RegistrarDelta.INSTANCE);
        binder.bind(CondorRecord.class, CondorRecordEncoder.INSTANCE);
        binder.bind(CraneRecord.class, CraneRecordEncoder.INSTANCE);
        binder.bind(CuckooRecord.class, CuckooRecordEncoder.INSTANCE);
        binder.bind(CurlewRecord.class, CurlewRecordEncoder.INSTANCE);
        binder.bind(DunlinRecord.class, DunlinRecordEncoder.INSTANCE);
        binder.bind(EgretRecord.class, EgretRecordEncoder.INSTANCE);
        binder.bind(FalconRecord.class, FalconRecordEncoder.INSTANCE);
        binder.bind(FinchRecord.class, FinchRecordEncoder.INSTANCE);
        binder.bind(GannetRecord.class, GannetRecordEncoder.INSTANCE);
        binder.bind(GrebeRecord.class, GrebeRecordEncoder.INSTANCE);
        binder.bind(GrouseRecord.class, TextContainer.INSTANCE);
        binder.bind(HeronRecord.class, HeronRecordEncoder.INSTANCE);
        binder.bind(IbisRecord.class, IbisRecordEncoder.INSTANCE);
        binder.bind(JackdawRecord.class, JackdawRecordEncoder.INSTANCE);
        binder.bind(KestrelRecord.class, KestrelRecordEncoder.INSTANCE);
        binder.bind(KiteRecord.class, KiteRecordEncoder.INSTANCE);
        binder.bind(LapwingRecord.class, RegistrarGamma.INSTANCE);
        binder.bind(LinnetRecord.class, LinnetRecordEncoder.INSTANCE);
        binder.bind(MagpieRecord.class, RegistrarIota.INSTANCE);
        binder.bind(OspreyRecord.class, OspreyRecordEncoder.INSTANCE);
        binder.bind(OrioleRecord.class, OrioleRecordEncoder.INSTANCE);
        binder.bind(PelicanRecord.class, ObserverHolder.INSTANCE);
        binder.bind(PetrelRecord.class, RegistrarSigma.INSTANCE);
        binder.bind(PloverRecord.class, PloverRecordEncoder.INSTANCE);
        binder.bind(PuffinRecord.class, PuffinRecordEncoder.INSTANCE);
        binder.bind(QuailRecord.class, RegistrarTheta.INSTANCE);
        binder.bind(RavenRecord.class, ChoreographerHolder.INSTANCE);
        binder.bind(RookRecord.class, RookRecordEncoder.INSTANCE);
        binder.bind(SandpiperRecord.class, PdfContainer.INSTANCE);
        binder.bind(ShrikeRecord.class, TaskMap.INSTANCE);
        binder.bind(SiskinRecord.class, UploadRecord.INSTANCE);
        binder.bind(SparrowRecord.class, PointData.INSTANCE);
        // As with NoOpListener, the TransitionSuppressor.class literal alone does not run that
        // class's static initializer, so reflectionAvailable keeps whatever value it already has.
        binder.bind(TransitionSuppressor.class, TransitionSuppressorEncoder.INSTANCE);
        binder.bind(StarlingRecord.class, ClippedView.INSTANCE);
        binder.bind(StorkRecord.class, StackItemView.INSTANCE);
        binder.bind(SwallowRecord.class, SwallowRecordEncoder.INSTANCE);
        binder.bind(SwiftRecord.class, SwiftRecordEncoder.INSTANCE);
        binder.bind(TernRecord.class, EventCallback.INSTANCE);
        binder.bind(AppPaths.class, DiagnosticLogger.INSTANCE);
        binder.bind(ThrushRecord.class, ThrushRecordEncoder.INSTANCE);
        binder.bind(WarblerRecord.class, WarblerRecordEncoder.INSTANCE);
        binder.bind(WrenRecord.class, WrenRecordEncoder.INSTANCE);
        binder.bind(WagtailRecord.class, RegistrarZeta.INSTANCE);
        binder.bind(WoodpeckerRecord.class, RegistrarMu.INSTANCE);
        binder.bind(AnemoneRecord.class, AnemoneRecordEncoder.INSTANCE);
        binder.bind(AsterRecord.class, AsterRecordEncoder.INSTANCE);
        binder.bind(BluebellRecord.class, BluebellRecordEncoder.INSTANCE);
        binder.bind(CloverRecord.class, CloverRecordEncoder.INSTANCE);
        binder.bind(MeasurementStorage.class, MeasurementStorageEncoder.INSTANCE);
        binder.bind(CrocusRecord.class, CrocusRecordEncoder.INSTANCE);
        binder.bind(DahliaRecord.class, DahliaRecordEncoder.INSTANCE);
        binder.bind(FernRecord.class, FernRecordEncoder.INSTANCE);
        binder.bind(FoxgloveRecord.class, FoxgloveRecordEncoder.INSTANCE);
        binder.bind(LupinRecord.class, LupinRecordEncoder.INSTANCE);
        binder.bind(MossRecord.class, MossRecordEncoder.INSTANCE);
        binder.bind(NettleRecord.class, NettleRecordEncoder.INSTANCE);
        // TaskWrapper is the last pair, so once this line runs, every pair above has already been
        // passed to the binder.
        binder.bind(TaskWrapper.class, TaskWrapperEncoder.INSTANCE);
    }
}
