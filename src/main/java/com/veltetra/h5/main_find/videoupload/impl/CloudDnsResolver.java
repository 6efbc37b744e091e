/*
 * OkHttp DNS resolver that first asks HttpDnsService for IP strings for a host and falls back to
 * the system resolver when it gets none.
 */
package com.veltetra.h5.main_find.videoupload.impl;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * 自定义DNS解析域名
 */
public class CloudDnsResolver implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<String> ips = HttpDnsService.getInstance().getIpsByHost(hostname);
        // 注意：上面返回的是String的ip列表，而OkHttp的api要求返回InetAddress列表，这里要进行一次转换。
        if (ips == null || ips.size() == 0){
            // A null or empty list is treated as no answer, so hosts still resolve when the HTTP
            // DNS lookup returns nothing.
            return Dns.SYSTEM.lookup(hostname);
        }else{
            List<InetAddress> addresses = new ArrayList<>();
            // Each string is an IP literal, so getAllByName turns it into an address without
            // another lookup; the results keep the order the service returned.
            for (String ip : ips) {
                addresses.addAll(Arrays.asList(InetAddress.getAllByName(ip)));
            }
            return addresses;
        }
    }
}
