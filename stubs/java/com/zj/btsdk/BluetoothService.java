// Stand-in for the Bluetooth printer SDK's BluetoothService (com.zj.btsdk, btsdk.jar), not served
// by any registry here.
package com.zj.btsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Talks to one Bluetooth printer over an RFCOMM (serial port profile) socket, on Android's own
 * Bluetooth classes. Connecting runs on its own thread; each state change reaches the handler as
 * MESSAGE_STATE_CHANGE with the new STATE_* in arg1, a failed connect as MESSAGE_UNABLE_CONNECT and
 * a dropped link as MESSAGE_CONNECTION_LOST. Bytes written while connected go to the printer on a
 * writer thread, in order. Every byte asked to be printed, connected or not, is also kept in
 * {@link #printed()} so that a run or a test can read what would have come out.
 */
public class BluetoothService {

    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_CONNECTION_LOST = 5;
    public static final int MESSAGE_UNABLE_CONNECT = 6;

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();

    private final BluetoothAdapter adapter;
    private final Handler handler;
    private int state = STATE_NONE;
    private ConnectThread connectThread;
    private Connection connection;

    public BluetoothService(Context context, Handler handler) {
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.handler = handler;
    }

    /** Everything asked to be printed so far, by every instance, in order. */
    public static ByteArrayOutputStream printed() {
        return PRINTED;
    }

    /** Whether the device has Bluetooth at all. */
    public boolean isAvailable() {
        return adapter != null;
    }

    public boolean isBTopen() {
        return adapter.isEnabled();
    }

    public boolean isDiscovering() {
        return adapter.isDiscovering();
    }

    public boolean startDiscovery() {
        return adapter.startDiscovery();
    }

    public boolean cancelDiscovery() {
        return adapter.cancelDiscovery();
    }

    public Set<BluetoothDevice> getPairedDev() {
        return adapter.getBondedDevices();
    }

    public BluetoothDevice getDevByMac(String mac) {
        return adapter.getRemoteDevice(mac);
    }

    public synchronized int getState() {
        return state;
    }

    /** Drops any connection or connect in progress and waits for the next connect. */
    public synchronized void start() {
        cancelThreads();
        setState(STATE_LISTEN);
    }

    /** Drops any connection or connect in progress. */
    public synchronized void stop() {
        cancelThreads();
        setState(STATE_NONE);
    }

    /** Drops any current connection and connects to device on a new thread. */
    public synchronized void connect(BluetoothDevice device) {
        cancelThreads();
        connectThread = new ConnectThread(device);
        connectThread.start();
        setState(STATE_CONNECTING);
    }

    /** Prints message encoded in charset (the platform default if charset is unknown). */
    public void sendMessage(String message, String charset) {
        if (message.length() > 0) {
            byte[] bytes;
            try {
                bytes = message.getBytes(charset);
            } catch (UnsupportedEncodingException e) {
                bytes = message.getBytes();
            }
            write(bytes);
        }
    }

    /** Prints raw bytes (text or printer commands); they reach the printer only while connected. */
    public void write(byte[] out) {
        PRINTED.write(out, 0, out.length);
        Connection current;
        synchronized (this) {
            if (state != STATE_CONNECTED) {
                return;
            }
            current = connection;
        }
        current.write(out);
    }

    private void setState(int newState) {
        state = newState;
        handler.obtainMessage(MESSAGE_STATE_CHANGE, newState, -1).sendToTarget();
    }

    private void cancelThreads() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connection != null) {
            connection.cancel();
            connection = null;
        }
    }

    private synchronized void connected(ConnectThread from, BluetoothSocket socket) {
        if (connectThread != from) {
            // This attempt was cancelled while its socket connected.
            closeQuietly(socket);
            return;
        }
        Connection opened;
        try {
            opened = new Connection(socket);
        } catch (IOException e) {
            closeQuietly(socket);
            connectionFailed(from);
            return;
        }
        connectThread = null;
        connection = opened;
        opened.start();
        setState(STATE_CONNECTED);
    }

    private synchronized void connectionFailed(ConnectThread from) {
        if (connectThread != from) {
            // This attempt was cancelled; its failure is no news.
            return;
        }
        connectThread = null;
        setState(STATE_LISTEN);
        handler.sendEmptyMessage(MESSAGE_UNABLE_CONNECT);
    }

    private synchronized void connectionLost(Connection from) {
        if (connection != from) {
            return;
        }
        connection = null;
        from.cancel();
        setState(STATE_LISTEN);
        handler.sendEmptyMessage(MESSAGE_CONNECTION_LOST);
    }

    private static void closeQuietly(BluetoothSocket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // Already closed or never opened.
        }
    }

    /** Opens the RFCOMM socket to one device. */
    private class ConnectThread extends Thread {

        private final BluetoothDevice device;
        private volatile BluetoothSocket socket;

        ConnectThread(BluetoothDevice device) {
            this.device = device;
            setDaemon(true);
        }

        @Override
        public void run() {
            try {
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                // A discovery still running makes the connect slow or fail.
                adapter.cancelDiscovery();
                socket.connect();
            } catch (IOException | SecurityException e) {
                if (socket != null) {
                    closeQuietly(socket);
                }
                connectionFailed(this);
                return;
            }
            connected(this, socket);
        }

        /** Closing the socket ends a connect that is still waiting. */
        void cancel() {
            BluetoothSocket current = socket;
            if (current != null) {
                closeQuietly(current);
            }
        }
    }

    /**
     * An open link: this thread reads (and drops) what the printer sends, so that a closed link is
     * noticed; writes go out one after another on a single writer thread.
     */
    private class Connection extends Thread {

        private final BluetoothSocket socket;
        private final InputStream in;
        private final OutputStream out;
        private final ExecutorService writer = Executors.newSingleThreadExecutor(
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable, "BluetoothService writer");
                        thread.setDaemon(true);
                        return thread;
                    }
                });

        Connection(BluetoothSocket socket) throws IOException {
            this.socket = socket;
            this.in = socket.getInputStream();
            this.out = socket.getOutputStream();
            setDaemon(true);
        }

        @Override
        public void run() {
            byte[] buffer = new byte[256];
            try {
                while (in.read(buffer) != -1) {
                    // The printer's replies are not used.
                }
            } catch (IOException e) {
                // The link is gone.
            }
            connectionLost(this);
        }

        void write(final byte[] bytes) {
            writer.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        out.write(bytes);
                        out.flush();
                    } catch (IOException e) {
                        // A write cut short by stop() or a dropped link is expected.
                        if (!writer.isShutdown()) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        void cancel() {
            writer.shutdownNow();
            closeQuietly(socket);
        }
    }
}
