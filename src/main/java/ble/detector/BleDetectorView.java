/*
 * Bridges Bluetooth LE and the subscribed BleTrigger elements: it gathers service and
 * characteristic UUIDs from the subscriptions, obtains the manager, adapter, scanner and
 * advertiser, requests scan permissions, and turns incoming characteristic values into trigger
 * events. Outgoing messages take two routes: characteristic writes to connected client GATT
 * connections, and notifications from the local GATT server to connected devices. Each route has
 * its own queue, and it starts only when nothing is queued or in flight. The queues, the in-flight
 * flags and the connection maps are guarded by lock, and stopScanAndDisconnect replaces them all
 * with fresh instances. The static handlers take the detector as an argument and update its maps
 * and subscribed triggers.
 */
package ble.detector;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;

import com.karumi.dexter.Dexter;
import com.dratazo.sdk.core.ui.manager.AndroidCompat;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

import app.sensing.PermissionCallback;
import app.sensing.SensorBase;

import app.notify.PscHelper;
import app.network.LocationChangeReceiver;
import logging.BeaconLog;
import app.element.Element;
import app.sensor.BleTrigger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Relies on active, subscriptions and manager inherited from SensorBase; subscription keys are
 * element ids resolved through the manager.
 */
public final class BleDetectorView extends SensorBase {

    /**
     * Characteristics under this service carry text values that handleCharacteristic parses as a
     * float or collects as chunks.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000fadd-0000-1000-8000-00805f9b34fb");
    /**
     * Read as an unsigned byte by handleCharacteristic, but only when its service is not
     * SERVICE_UUID.
     */
    public static final UUID BATTERY_LEVEL_UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothLeScanner leScanner;
    public BluetoothLeAdvertiser leAdvertiser;
    public BluetoothGattServer gattServer;
    public BleScanCallback scanCallback;
    public BleAdvertiseCallback advertiseCallback;
    public BleGattServerCallback serverCallback;
    /**
     * Set once permissions are requested and cleared by stopScanAndDisconnect; while it is true,
     * initializeBluetooth returns without doing anything.
     */
    public boolean scanning = false;
    public LocationChangeReceiver stateReceiver = null;

    /**
     * Partial text per characteristic for long values, appended chunk by chunk until an "EOM"
     * chunk arrives.
     */
    public HashMap pendingValues = new HashMap();

    /**
     * Characteristics whose notification descriptor still has to be written;
     * writeNextCharacteristic serves this queue before characteristicQueue.
     */
    public ArrayList descriptorQueue = new ArrayList();
    public ArrayList characteristicQueue = new ArrayList();
    /**
     * Mirrors characteristicQueue so a characteristic object is queued at most once; a repeat
     * sendMessage while it waits only replaces its value.
     */
    public HashSet queuedCharacteristics = new HashSet();
    /**
     * Each entry is a map with keys "characteristic", "device" and either "value" or "EOM".
     */
    public ArrayList notificationQueue = new ArrayList();
    /**
     * True while a write is outstanding; a newly queued write starts the chain only when this is
     * false and both write queues are empty.
     */
    public boolean writing = false;
    /**
     * Same role as writing, for notificationQueue.
     */
    public boolean notifying = false;
    public final Object lock = new Object();
    /**
     * Client connections; only the values are read here, as BluetoothGatt.
     */
    public HashMap gattConnections = new HashMap();
    /**
     * Devices connected to the local GATT server, which are the notification targets in
     * sendMessage and are cancelled in closeGattServer.
     */
    public HashSet connectedDevices = new HashSet();
    /**
     * A device mapped to true has already produced a paired event; its presence blocks a second
     * one.
     */
    public HashMap pairedDevices = new HashMap();
    /**
     * Distinct service ParcelUuids; set to null by setSubscriptions when no trigger yields a
     * parsable one.
     */
    public ArrayList serviceUuids = new ArrayList();
    /**
     * Maps each service ParcelUuid to the merged, duplicate-free list of characteristic UUIDs from
     * all triggers using that service.
     */
    public HashMap characteristicUuids = new HashMap();

    public BleDetectorView(Context context) {
        super(context);
    }

    /**
     * Rebuilds both UUID collections from scratch: each subscribed id that resolves to a
     * BleTrigger has its objectName parsed as the service UUID and its uuids merged in. Example:
     * two triggers on the same service with uuids [A, B] and [B, C] give one service entry holding
     * [A, B, C]. If the detector is active, Bluetooth is torn down and set up again so the new
     * lists take effect.
     */
    @Override
    public final void setSubscriptions(Map subscriptions) {
        this.subscriptions = subscriptions;
        this.serviceUuids = new ArrayList();
        this.characteristicUuids = new HashMap();
        Iterator keys = this.subscriptions.keySet().iterator();

        // The nested do-while loops skip ids with no element or a non-BleTrigger element; the loop
        // ends only through the return once the keys run out.
        while(true) {
            String _id;
            Element sensor;
            do {
                do {
                    if (!keys.hasNext()) {
                        if (this.serviceUuids.isEmpty()) {
                            this.serviceUuids = null;
                        }

                        if (this.active) {
                            // Passing false keeps the adapter state receiver registered across the
                            // restart.
                            this.stopScanAndDisconnect(false);
                            this.initializeBluetooth();
                        }

                        return;
                    }

                    _id = (String)keys.next();
                    sensor = ((PSCV8Manager)this.manager).getElement(_id);
                } while(sensor == null);
            } while(!(sensor instanceof BleTrigger));

            String _objectName = ((BleTrigger)sensor).objectName;

            try {
                // A malformed objectName makes fromString throw; the catch below logs it and the
                // trigger adds nothing.
                ParcelUuid parcelUuid = ParcelUuid.fromString(_objectName);
                if (!this.serviceUuids.contains(parcelUuid)) {
                    this.serviceUuids.add(parcelUuid);
                }

                ArrayList _currentUuids = ((BleTrigger)sensor).uuids;
                ArrayList _uuids = (ArrayList)this.characteristicUuids.get(parcelUuid);
                if (_uuids == null) {
                    // A copy of the trigger's list is stored here, so later triggers with the same
                    // service add their UUIDs to the copy only.
                    this.characteristicUuids.put(parcelUuid, new ArrayList(_currentUuids));
                } else {
                    Iterator uuidIterator = _currentUuids.iterator();

                    while(uuidIterator.hasNext()) {
                        UUID _uuid = (UUID)uuidIterator.next();
                        if (!_uuids.contains(_uuid)) {
                            _uuids.add(_uuid);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void start() {
        // Set before initializing, so a later setSubscriptions call knows to restart Bluetooth.
        this.active = true;
        this.initializeBluetooth();
    }

    @Override
    public final void stop() {
        this.active = false;
        // Passing true also unregisters the state receiver.
        this.stopScanAndDisconnect(true);
    }

    /**
     * Only fully on or fully off states are reported, and transitional states are ignored. Every
     * subscribed BleTrigger gets event 2 with true for on and false for off. Nothing is sent
     * before an adapter has been obtained.
     */
    public final void notifyBluetoothState() {
        if (this.bluetoothAdapter != null) {
            int state = this.bluetoothAdapter.getState();
            // 12 = STATE_ON, 10 = STATE_OFF
            if (state == 12 || state == 10) {
                Boolean _isOn = state == 12;
                Iterator keys = this.subscriptions.keySet().iterator();

                while(keys.hasNext()) {
                    String _id = (String)keys.next();
                    Element sensor = ((PSCV8Manager)this.manager).getElement(_id);
                    if (sensor != null && sensor instanceof BleTrigger) {
                        ((BleTrigger)sensor).notifyEvent((String)null, 2, _isOn);
                    }
                }
            }

        }
    }

    /**
     * Delivers a value to each supported trigger whose objectName, lowercased, equals the
     * characteristic's service UUID string and whose uuids list contains the characteristic UUID.
     * Triggers with a null objectName are skipped.
     */
    public final void sendValue(int event, BluetoothGattCharacteristic characteristic, Number number) {
        UUID _uuid = characteristic.getUuid();

        for(Iterator keys = this.subscriptions.keySet().iterator(); keys.hasNext(); ) {
            String _id = (String)keys.next();
            Element sensor = ((PSCV8Manager)this.manager).getElement(_id);
            if (sensor != null && sensor instanceof BleTrigger && ((BleTrigger) sensor).isSupported()) {
                BleTrigger trigger = (BleTrigger)sensor;
                String _objectName = trigger.objectName;
                if (_objectName != null) {
                    // UUID.toString yields lowercase hex, so an objectName written in uppercase
                    // still matches once lowercased.
                    if (!_objectName.toLowerCase().equals(characteristic.getService().getUuid().toString())) {
                        continue;
                    }

                    if (!trigger.uuids.contains(_uuid)) {
                        continue;
                    }

                    // Each match is notified twice, under the uppercase and the lowercase form of
                    // the UUID string.
                    trigger.notifyEvent(_uuid.toString().toUpperCase(), event, number);
                    trigger.notifyEvent(_uuid.toString().toLowerCase(), event, number);
                }
            }
        }

    }

    /**
     * Needs the LE system feature. When the adapter is on, it also needs multiple-advertisement
     * support. When the adapter is off, only the feature is checked.
     */
    public final boolean isBleSupported() {
        PackageManager pm = PscHelper.getApplication().getPackageManager();
        boolean supported = pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        if (supported && bluetoothAdapter.getState() == 12 &&  !bluetoothAdapter.isMultipleAdvertisementSupported()) {
            supported = false;
        }

        return supported;
    }

    /**
     * Takes one item per call. A descriptor item gets notifications enabled locally and the enable
     * value written to its configuration descriptor. Otherwise the next characteristic is written
     * and dropped from queuedCharacteristics so it can be queued again. A failed write or an
     * exception leaves the item already removed, so the recursive call moves on until one starts
     * or the queues are empty. Java monitors are reentrant, so the recursion can enter lock again.
     */
    public final void writeNextCharacteristic(BluetoothGatt gatt) {
        synchronized(this.lock) {
            try {
                if (!this.descriptorQueue.isEmpty()) {
                    BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic)this.descriptorQueue.remove(0);
                    gatt.setCharacteristicNotification(characteristic, true);
                    // Client Characteristic Configuration descriptor
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    if (!gatt.writeDescriptor(descriptor)) {
                        throw new Exception("writeDescriptor failed!");
                    }

                    this.writing = true;
                } else if (!this.characteristicQueue.isEmpty()) {
                    BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic)this.characteristicQueue.remove(0);
                    this.queuedCharacteristics.remove(characteristic);
                    if (!gatt.writeCharacteristic(characteristic)) {
                        throw new Exception("writeCharacteristic failed!");
                    }

                    this.writing = true;
                } else {
                    // Both queues are empty, so the chain stops and the next sendMessage restarts
                    // it.
                    this.writing = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.writing = false;
                this.writeNextCharacteristic(gatt);
            }

        }
    }

    /**
     * Removes the head entry, sets the characteristic's value from it, and sends it to the entry's
     * device without requesting confirmation. notifying stays true until the next call. A failure
     * drops the entry and recurses, so a run of failures empties the queue.
     */
    public final void sendNextNotification() {
        synchronized(this.lock) {
            if (!this.notificationQueue.isEmpty()) {
                HashMap notification = (HashMap)this.notificationQueue.remove(0);
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic)notification.get("characteristic");
                BluetoothDevice device = (BluetoothDevice)notification.get("device");
                // An EOM entry has no "value"; the marker text itself is sent.
                if (notification.get("EOM") != null && (Boolean)notification.get("EOM")) {
                    characteristic.setValue("EOM");
                } else if (notification.get("value") != null) {
                    characteristic.setValue((byte[])notification.get("value"));
                }

                try {
                    boolean result = this.gattServer.notifyCharacteristicChanged(device, characteristic, false);
                    if (!result) {
                        throw new Exception("notifyCharacteristicChanged failed!");
                    }

                    this.notifying = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    this.notifying = false;
                    this.sendNextNotification();
                }
            } else {
                this.notifying = false;
            }

        }
    }

    /**
     * Runs in two phases. The client phase puts the message on every matching characteristic of
     * every connection, sets write type 1, and queues it unless it is already queued. The server
     * phase queues a notification per connected device for each served service that has the
     * characteristic. A message that is neither a String nor a byte[] leaves the previous value in
     * place.
     */
    public final void sendMessage(String uuid, Serializable message, boolean eom) {
        BeaconLog.trace("sendBLEMessage " + message);
        synchronized(this.lock) {
            Iterator entries = this.gattConnections.entrySet().iterator();

            while(entries.hasNext()) {
                Map.Entry entry = (Map.Entry)entries.next();
                BluetoothGatt gatt = (BluetoothGatt)entry.getValue();
                Iterator services = gatt.getServices().iterator();

                while(services.hasNext()) {
                    BluetoothGattService _service = (BluetoothGattService)services.next();
                    Iterator characteristics = _service.getCharacteristics().iterator();

                    while(characteristics.hasNext()) {
                        BluetoothGattCharacteristic _characteristic = (BluetoothGattCharacteristic)characteristics.next();
                        int _properties = _characteristic.getProperties();
                        // The comparison is case-sensitive against UUID.toString, which is
                        // lowercase, so uuid must be lowercase hex to match.
                        if (_characteristic.getUuid().toString().equals(uuid) && (_properties | 4) > 0) {
                            if (message instanceof String) {
                                _characteristic.setValue((String)message);
                            } else if (message instanceof byte[]) {
                                _characteristic.setValue((byte[])message);
                            }

                            _characteristic.setWriteType(1);
                            if (!this.queuedCharacteristics.contains(_characteristic)) {
                                // Checked before adding: the write chain starts only when idle;
                                // otherwise the item waits for a later writeNextCharacteristic
                                // call.
                                boolean start = this.descriptorQueue.isEmpty() && this.characteristicQueue.isEmpty() && !this.writing;
                                this.characteristicQueue.add(_characteristic);
                                this.queuedCharacteristics.add(_characteristic);
                                if (start) {
                                    this.writeNextCharacteristic(gatt);
                                }
                            }
                        }
                    }
                }
            }
        }

        // The server phase runs only while devices are connected to the local server.
        if (!this.connectedDevices.isEmpty()) {
            if (this.gattServer != null) {
                Iterator serviceIterator = this.serviceUuids.iterator();

                // The do-while moves to the next served service that has a characteristic with
                // this uuid; the labelled break leaves once the services run out.
                serverServices:
                while(true) {
                    String uuidString;
                    BluetoothGattCharacteristic characteristic;
                    do {
                        if (!serviceIterator.hasNext()) {
                            break serverServices;
                        }

                        ParcelUuid service = (ParcelUuid)serviceIterator.next();
                        uuidString = service.toString();
                        BluetoothGattService _service = this.gattServer.getService(UUID.fromString(uuidString));
                        characteristic = _service.getCharacteristic(UUID.fromString(uuid));
                    } while(characteristic == null);

                    synchronized(this.lock) {
                        Iterator devices = this.connectedDevices.iterator();

                        while(devices.hasNext()) {
                            BluetoothDevice device = (BluetoothDevice)devices.next();
                            if (message instanceof String) {
                                // The value is set on the shared characteristic when queuing and
                                // is also kept in the queued notification, which
                                // sendNextNotification sets again at send time.
                                characteristic.setValue((String)message);
                            } else if (message instanceof byte[]) {
                                characteristic.setValue((byte[])message);
                            }

                            // Checked before anything is added, so with eom set both entries are
                            // queued and only the first is sent here. Example: two devices with
                            // eom set queue four entries, value and EOM for the first device and
                            // then for the second.
                            boolean start = this.notificationQueue.isEmpty() && !this.notifying;
                            HashMap notification = new HashMap();
                            notification.put("characteristic", characteristic);
                            notification.put("device", device);
                            notification.put("value", characteristic.getValue());
                            this.notificationQueue.add(notification);
                            if (eom) {
                                // Extra notification marking the end of the message
                                HashMap notificationEOM = new HashMap();
                                notificationEOM.put("characteristic", characteristic);
                                notificationEOM.put("device", device);
                                notificationEOM.put("EOM", true);
                                this.notificationQueue.add(notificationEOM);
                            }

                            if (start) {
                                this.sendNextNotification();
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Does nothing while scanning. Manager, adapter, scanner and advertiser are each obtained only
     * if still null, so earlier ones are reused. A missing manager, adapter or scanner leaves the
     * labelled block early; a missing advertiser is only logged. Afterwards the state is reported
     * and one path is chosen: unsupported is logged, an adapter that is not on registers the state
     * receiver, or scanning is marked and permissions are requested.
     */
    public final void initializeBluetooth() {
        if (!this.scanning) {
            setup: {
                // The assignment inside the condition fetches the service only when the field is
                // null, then tests the result.
                if (this.bluetoothManager == null && (this.bluetoothManager = (BluetoothManager)PscHelper.getCurrentProjectActivity().getSystemService("bluetooth")) == null) {
                    BeaconLog.error("PSCBLEDetectorView", "Unable to initialize BluetoothManager.");
                } else if (this.bluetoothAdapter == null && (this.bluetoothAdapter = this.bluetoothManager.getAdapter()) == null) {
                    BeaconLog.error("PSCBLEDetectorView", "Unable to obtain a BluetoothAdapter.");
                } else {
                    if (this.leScanner == null) {
                        try {
                            // NoSuchMethodError is caught so a platform without this method ends
                            // up in the null check below.
                            this.leScanner = this.bluetoothAdapter.getBluetoothLeScanner();
                        } catch (NoSuchMethodError ignored) {
                        }

                        if (this.leScanner == null) {
                            BeaconLog.error("PSCBLEDetectorView", "Unable to obtain a BluetoothLeScanner.");
                            break setup;
                        }
                    }

                    if (this.leAdvertiser == null) {
                        try {
                            this.leAdvertiser = this.bluetoothAdapter.getBluetoothLeAdvertiser();
                        } catch (NoSuchMethodError ignored) {
                        }

                        if (this.leAdvertiser == null) {
                            BeaconLog.error("PSCBLEDetectorView", "Unable to obtain a BluetoothLeAdvertiser.");
                        }
                    }
                }
            }

            this.notifyBluetoothState();
            if (!this.isBleSupported()) {
                BeaconLog.error("PSCBLEDetectorView", "BLE Not Supported");
            } else if (this.bluetoothAdapter.getState() != 12) {
                // Wait for Bluetooth to be switched on
                this.registerStateReceiver();
            } else {
                // Set before the permission request so repeated calls do not request again.
                this.scanning = true;
                // Dexter checks the permissions from scanPermissions, and onSameThread delivers
                // the result to PermissionCallback on the calling thread.
                Dexter.withActivity(PscHelper.getCurrentActivity()).withPermissions(scanPermissions()).withListener(new PermissionCallback(this, 2)).onSameThread().check();
            }
        }
    }

    /** The permissions that a Bluetooth scan needs. */
    public static ArrayList<String> scanPermissions() {
        ArrayList<String> names = new ArrayList<>();
        names.add("android.permission.ACCESS_COARSE_LOCATION");
        names.add("android.permission.ACCESS_FINE_LOCATION");
        names.add("android.permission.BLUETOOTH_ADMIN");
        names.add("android.permission.BLUETOOTH");
        // Location and legacy Bluetooth permissions are always listed; API 31 and above adds the
        // scan, advertise and connect permissions.
        if (Build.VERSION.SDK_INT >= 31) {
            names.add("android.permission.BLUETOOTH_SCAN");
            names.add("android.permission.BLUETOOTH_ADVERTISE");
            names.add("android.permission.BLUETOOTH_CONNECT");
        }
        return names;
    }

    public final void registerStateReceiver() {
        // Registers at most once. If registration throws an Error, it is swallowed but the field
        // stays set, so no later call retries.
        if (this.stateReceiver == null) {
            this.stateReceiver = new LocationChangeReceiver(this, 8);

            try {
                IntentFilter intentFilter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
                // API 33 and above register through AndroidCompat.registerReceiverNotExported;
                // older levels use the plain registerReceiver.
                if (Build.VERSION.SDK_INT >= 33) {
                    AndroidCompat.registerReceiverNotExported( this.getContext(), this.stateReceiver, intentFilter);
                } else {
                    this.getContext().registerReceiver(this.stateReceiver, intentFilter);
                }
            } catch (Error ignored) {
            }
        }

    }

    /**
     * Stops advertising first, then cancels each connected device and closes the server. The
     * devices are copied under lock so that connectedDevices can change while the cancellations
     * run. The server field is nulled even when closing throws.
     */
    public final void closeGattServer() {
        if (this.leAdvertiser != null && this.advertiseCallback != null) {
            this.leAdvertiser.stopAdvertising(this.advertiseCallback);
        }

        if (this.gattServer != null) {
            try {
                ArrayList devices = null;
                synchronized(this.lock) {
                    devices = new ArrayList(this.connectedDevices);
                }

                Iterator deviceIterator = devices.iterator();

                while(deviceIterator.hasNext()) {
                    BluetoothDevice device = (BluetoothDevice)deviceIterator.next();
                    this.gattServer.cancelConnection(device);
                }

                this.gattServer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.gattServer = null;
        }

    }

    /**
     * The connections are copied under lock, then the scan is stopped, each client is disconnected
     * and closed, and the server is closed. With full set, the state receiver is also
     * unregistered. Every queue and map is then replaced and both flags cleared, so anything still
     * queued is dropped.
     */
    public final void stopScanAndDisconnect(boolean full) {
        this.scanning = false;
        ArrayList connections = null;
        synchronized (this.lock) {
            connections = new ArrayList(gattConnections.values());
        }

        if (leScanner != null && this.scanCallback != null) {
            leScanner.stopScan(scanCallback);
        }

        for(Iterator connectionIterator = connections.iterator(); connectionIterator.hasNext(); ) {
            BluetoothGatt gatt = (BluetoothGatt)connectionIterator.next();
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        this.closeGattServer();
        if (full && this.stateReceiver != null) {
            try {
                this.getContext().unregisterReceiver(this.stateReceiver);
            } catch (Error ignored) {
            }

            this.stateReceiver = null;
        }

        pendingValues = new HashMap();
        descriptorQueue = new ArrayList();
        characteristicQueue = new ArrayList();
        queuedCharacteristics = new HashSet();
        notificationQueue = new ArrayList();
        writing = false;
        notifying = false;
        gattConnections = new HashMap();
        connectedDevices = new HashSet();
        pairedDevices = new HashMap();
    }

    /**
     * Only the first call for a device records it and sends event 3 with true to every subscribed
     * BleTrigger; repeat calls for a recorded device do nothing.
     */
    public static void onDevicePaired(BleDetectorView detector, final BluetoothDevice device) {
        if (detector.pairedDevices.get(device) == null) {
            synchronized (detector.lock) {
                BeaconLog.debug("PSCBLEDetectorView", "Paired with device: " + device);
                detector.pairedDevices.put(device, true);
                for (String _id : (Set<String>) detector.subscriptions.keySet()){
                    final Element sensor = ((PSCV8Manager) detector.manager).getElement(_id);
                    if (sensor != null && sensor instanceof BleTrigger) {
                        ((BleTrigger) sensor).notifyEvent(null, 3, true);
                    }
                }
            }
        }
    }

    /**
     * Acts only for a device recorded as paired: it removes the device and sends event 3 with
     * false to each supported BleTrigger.
     */
    public static void onDeviceUnpaired(BleDetectorView detector, final BluetoothDevice device) {
        if (detector.pairedDevices.get(device) != null) {
            synchronized (detector.lock) {
                BeaconLog.debug("PSCBLEDetectorView", "UnPaired with device: " + device);
                detector.pairedDevices.remove(device);
                for (String _id : (Set<String>) detector.subscriptions.keySet()){
                    final Element sensor = ((PSCV8Manager) detector.manager).getElement(_id);
                    if (sensor != null && sensor instanceof BleTrigger && ((BleTrigger) sensor).isSupported()) {
                        ((BleTrigger) sensor).notifyEvent(null, 3, false);
                    }
                }
            }
        }
    }

    /**
     * For SERVICE_UUID characteristics the value is read as text from offset 0; "21.5" gives
     * sendValue(0, c, 21.5f). Text that is not a number sends event 1 with a null number when
     * longValue is false. When longValue is true, non-numeric chunks such as "ab" then "cd"
     * accumulate as "abcd", and "EOM" sends event 1 and discards them. Outside that service, only
     * the battery level characteristic is handled.
     */
    public static void handleCharacteristic(BleDetectorView detector, BluetoothGattCharacteristic characteristic, boolean longValue) {
        if (characteristic.getService().getUuid().equals(detector.SERVICE_UUID)) {
            String _value = characteristic.getStringValue(0);

            try {
                // A non-numeric string throws NumberFormatException into the catch; a chunk that
                // parses, such as "12", is sent as a number and is not accumulated.
                float floatValue = Float.parseFloat(_value);
                detector.sendValue(0, characteristic, floatValue);
                return;
            } catch (Exception ignored) {
                if (longValue) {
                    // Chunks are accumulated until the "EOM" marker arrives
                    if (_value.equals("EOM")) {
                        try {
                            detector.sendValue(1, characteristic, (Number)null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Runs even if sendValue threw, since that exception is caught above.
                        detector.pendingValues.remove(characteristic);
                    } else {
                        final String string = (String) detector.pendingValues.get(characteristic);
                        if (string == null) {
                            detector.pendingValues.put(characteristic, _value);
                        } else {
                            detector.pendingValues.put(characteristic, string.concat(_value));
                        }
                    }
                } else {
                    detector.sendValue(1, characteristic, (Number)null);
                }
            }
        } else {
            if (characteristic.getUuid().equals(detector.BATTERY_LEVEL_UUID)) {
                // Format 17 is the platform's unsigned 8-bit format, read at offset 0.
                Integer integerValue = characteristic.getIntValue(17, 0);
                detector.sendValue(0, characteristic, integerValue);
            }
        }
    }
}
