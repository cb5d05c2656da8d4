/*
 * Checks how AuthenticationCheckStub.asInterface chooses between the local service and a proxy.
 * Given the service itself, it returns that object; given a bare binder, it wraps it in
 * AuthenticationCheckProxy. The proxy's checkAuth must then carry its arguments and the JSON reply
 * through a Parcel round trip.
 */
package com.vivo.authentication.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import gamecenter.AuthenticationService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationCheckProxyTest {

    @Test
    public void checkAuthCrossesTheBinder() throws Exception {
        AuthenticationService service = new AuthenticationService();
        service.registerPlayer("player-1", 3, null);
        // the service's binder as another process sees it: no local interface, only transactions
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };

        assertSame(service, AuthenticationCheckStub.asInterface(service));
        AuthenticationCheck proxy = AuthenticationCheckStub.asInterface(remote);
        assertTrue(proxy instanceof AuthenticationCheckProxy);
        JSONObject reply = new JSONObject(proxy.checkAuth("com.example.game", "player-1"));
        // The responseCode 1 answer comes back unchanged, including the content 3 registered
        // above.
        assertEquals(1, reply.getInt("responseCode"));
        assertEquals(3, reply.getInt("content"));
    }
}
