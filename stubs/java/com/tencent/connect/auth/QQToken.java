// Stand-in for the QQ open SDK (com.tencent.connect.auth, not served by any registry): the
// sign-in token; it carries nothing, since no sign-in succeeds here.
package com.tencent.connect.auth;

public class QQToken {
}
