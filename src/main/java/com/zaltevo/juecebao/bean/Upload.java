package com.zaltevo.juecebao.bean;

/** One uploaded file: path is its full URL. */
public class Upload {
    private String path;
    private String url;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
