package gamecenter;

import com.vivo.authentication.ipc.AuthenticationCheckStub;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game center app's AuthenticationService, which can't be had here. It answers
 * checkAuth from the players registered with it, and signs its signed answers with an RSA key pair
 * of its own.
 */
public class AuthenticationService extends AuthenticationCheckStub {

    private final KeyPair keyPair;
    private final Map<String, JSONObject> answers = new ConcurrentHashMap<>();

    public AuthenticationService() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
    }

    /** The public key as the Base64 X.509 text that a game passes as openKey. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /** The player is answered with responseCode 0 and a signed response. */
    public void registerPlayer(String openId, String appId, boolean authResult) throws JSONException {
        answers.put(openId, new JSONObject().put("responseCode", 0).put("appId", appId).put("authResult", authResult));
    }

    /** The player is answered with responseCode 1, the content and, where given, the guide url. */
    public void registerPlayer(String openId, int content, String accountSwitchGuideUrl) throws JSONException {
        answers.put(openId, new JSONObject().put("responseCode", 1).put("content", content)
                .putOpt("account_switch_guide_url", accountSwitchGuideUrl));
    }

    /** Answers null for a player nobody registered. */
    @Override
    public String checkAuth(String pkgName, String openId) {
        JSONObject player = answers.get(openId);
        if (player == null) {
            return null;
        }
        try {
            if (player.getInt("responseCode") == 1) {
                return player.toString();
            }
            Map<String, Object> fields = new TreeMap<>();
            fields.put("openId", openId);
            fields.put("devAppId", player.getString("appId"));
            fields.put("authResult", player.getBoolean("authResult"));
            JSONObject response = new JSONObject(fields);
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(keyPair.getPrivate());
            signature.update(response.toString().getBytes(StandardCharsets.UTF_8));
            String ss = Base64.getEncoder().encodeToString(signature.sign());
            JSONObject data = new JSONObject().put("response", response).put("ss", ss);
            return new JSONObject().put("responseCode", 0).put("data", data).toString();
        } catch (JSONException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
