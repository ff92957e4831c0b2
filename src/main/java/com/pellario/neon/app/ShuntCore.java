/*
 * Talks to a remote core over one TCP socket per message type. start spawns a connect thread that
 * opens the sockets one by one and starts a reader thread for each. Once every port is open, that
 * thread reports serviceReady. Any connect or read failure calls stop, which closes all sockets
 * and reports serviceStopped(false). The running flag, held under this object's lock, lets that
 * report happen once per start.
 */
package com.pellario.neon.app;

import com.rim.bbm.BbmCoreService;

import com.pellario.neon.Logger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.EnumMap;
import java.util.Map;

/**
 * A core reached over sockets, one per message type. Each message, either way, is a 4-byte
 * big-endian length followed by that many bytes. A lost connection is reported as an unsolicited
 * stop, so the layer restarts it.
 */
final class ShuntCore extends BbmCoreService {

    private final BbmCoreService.Callbacks callbacks;
    private final String host;
    private final Map<MessageType, Integer> ports = new EnumMap<MessageType, Integer>(MessageType.class);
    private final Map<MessageType, Socket> sockets = new EnumMap<MessageType, Socket>(MessageType.class);
    /**
     * True from start until stop. It makes repeated start and stop calls no-ops and tells the
     * connect thread to drop sockets opened after a stop.
     */
    private boolean running;

    ShuntCore(final BbmCoreService.Callbacks callbacks, final String host, final int port, final int groupPort,
            final int adsPort) {
        super(callbacks);
        this.callbacks = callbacks;
        this.host = host;
        ports.put(MessageType.BBMDS, port);
        ports.put(MessageType.GROUPS, groupPort);
        ports.put(MessageType.ADS, adsPort);
    }

    @Override
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        // Opening sockets blocks, so it happens on its own thread and start returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        }, "ShuntConnect").start();
    }

    private void connect() {
        try {
            for (final Map.Entry<MessageType, Integer> entry : ports.entrySet()) {
                final Socket socket = new Socket(host, entry.getValue());
                // The check and the put share the lock with stop. A socket that finishes opening
                // after stop is therefore closed here, instead of landing in the map that stop
                // already cleared.
                synchronized (this) {
                    if (!running) {
                        socket.close();
                        return;
                    }
                    sockets.put(entry.getKey(), socket);
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        read(entry.getKey(), socket);
                    }
                }, "ShuntReader-" + entry.getKey()).start();
            }
            // A reader or write path may have stopped the core while later ports were opening;
            // this check keeps serviceReady from following that stop.
            synchronized (this) {
                if (!running) {
                    return;
                }
            }
            Logger.info("Shunt connected to %s", host);
            // Reached only after every port in the map has a socket and a reader.
            callbacks.serviceReady();
        } catch (final IOException e) {
            Logger.warn("Shunt connection to %s failed: %s", host, e);
            stop();
        }
    }

    private void read(final MessageType type, final Socket socket) {
        try {
            final DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                // readInt takes the 4-byte big-endian length, so bytes 00 00 00 05 allocate 5
                // bytes. readFully then fills them or throws EOFException.
                final byte[] message = new byte[in.readInt()];
                in.readFully(message);
                callbacks.msgFromService(type, message);
            }
        } catch (final IOException e) {
            Logger.info("Shunt %s closed: %s", type, e);
            // Closing the socket in stop also ends this loop with an exception. The running flag
            // turns that second stop into a no-op.
            stop();
        }
    }

    @Override
    public synchronized void msgToService(final MessageType type, final byte[] data) {
        // The method is synchronized, so frames from different callers never interleave on one
        // socket, and the map is not read while stop clears it.
        final Socket socket = sockets.get(type);
        if (socket == null) {
            Logger.warn("Shunt %s not connected, message dropped", type);
            return;
        }
        try {
            final DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeInt(data.length);
            out.write(data);
            out.flush();
        } catch (final IOException e) {
            // A failed write only logs and drops the message; it does not stop the core.
            Logger.warn("Shunt %s write failed: %s", type, e);
        }
    }

    /**
     * Closes every socket and reports the stop once.
     */
    @Override
    public void stop() {
        synchronized (this) {
            if (!running) {
                return;
            }
            running = false;
            for (final Socket socket : sockets.values()) {
                try {
                    socket.close();
                } catch (final IOException e) {
                    Logger.info("Shunt close failed: %s", e);
                }
            }
            sockets.clear();
        }
        // Reported outside the lock, and only by the call that cleared running.
        callbacks.serviceStopped(false);
    }
}
