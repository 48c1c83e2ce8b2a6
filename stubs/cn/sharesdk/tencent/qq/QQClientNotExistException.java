// Stand-in for ShareSDK (cn.sharesdk.tencent.qq.QQClientNotExistException): the QQ app is not installed.
package cn.sharesdk.tencent.qq;

public class QQClientNotExistException extends RuntimeException {
    public QQClientNotExistException() {
        super("QQ client is not installed");
    }
}
