/*
 * Checks the static registries in TcpClientManager and TcpServerManager: clients are found by
 * their target's address and port, and servers by their port. The registries are class-level, so
 * entries put here stay for later tests in the same run.
 */
package com.dalvano.xsocket;

import com.dalvano.xsocket.tcp.client.XTcpClient;
import com.dalvano.xsocket.tcp.client.bean.TargetInfo;
import com.dalvano.xsocket.tcp.client.manager.TcpClientManager;
import com.dalvano.xsocket.tcp.server.XTcpServer;
import com.dalvano.xsocket.tcp.server.manager.TcpServerManager;

import org.junit.Test;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class TcpManagersTest {

    @Test
    public void clientsFoundByTargetAndServersByPort() {
        XTcpClient client = new XTcpClient(new TargetInfo("127.0.0.1", 9000));
        TcpClientManager.putTcpClient(client);
        XTcpServer server = new XTcpServer(9100);
        TcpServerManager.putTcpServer(server);

        // A new TargetInfo with the same values finds the stored client, so lookup compares
        // address and port rather than the instance.
        assertSame(client, TcpClientManager.getTcpClient(new TargetInfo("127.0.0.1", 9000)));
        // A different port on the same address finds nothing.
        assertNull(TcpClientManager.getTcpClient(new TargetInfo("127.0.0.1", 9001)));
        assertSame(server, TcpServerManager.getTcpServer(9100));
        assertNull(TcpServerManager.getTcpServer(9101));
    }
}
