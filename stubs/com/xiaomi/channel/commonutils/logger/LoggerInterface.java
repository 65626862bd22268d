// Stand-in for com.xiaomi.channel.commonutils.logger.LoggerInterface (the Xiaomi push SDK, not
// served by a registry): where the push stand-in writes its log.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
