// Stand-in for the BeeCloud payment SDK's BCResult (cn.beecloud.async): the type of every result.
package cn.beecloud.async;

public interface BCResult {
}
