package com.veltetra.h5.main_find.videoupload.impl;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the IP addresses of a host for CloudDnsResolver, through the JVM's own resolver.
 */
public class HttpDnsService {

    private static HttpDnsService instance;

    private HttpDnsService() {
    }

    public static synchronized HttpDnsService getInstance() {
        if (instance == null) {
            instance = new HttpDnsService();
        }
        return instance;
    }

    /**
     * Returns the host's addresses as IP literals; an unknown host gives an empty list, so the
     * caller falls back to system DNS.
     */
    public List<String> getIpsByHost(String host) {
        List<String> ips = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                ips.add(address.getHostAddress());
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ips;
    }
}
