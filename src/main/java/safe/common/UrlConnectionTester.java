package safe.common;

import java.net.URLConnection;

/**
* Tests connectivity to a given URL.
 */public class UrlConnectionTester{public static final int OK = 0;
public static final int RUN_TIME_ERROR = 1;
public static final int HTTP_LOGIN_TO_HOST_ERROR = 2;
public static final int HTTP_NOT_FOUND_ERROR = 3;
public static final int HTTP_OTHER_TEXT_ERROR = 4;
/**
* @param connection - Connection to a URL.
* @return UrlConnectionTester.OK if connectivity to a given URL was established, error code otherwise.
 */public static int test(URLConnection connection){String response;
int status;
if(connection==null){status=RUN_TIME_ERROR;
}else{response=connection.getHeaderField(0);
response=response==null?"":response.toLowerCase();
// Both prefixes are 8 characters long, so one substring serves both. For example, "HTTP/1.1 404
// Not Found" becomes "404 not found" and then "404". Any other prefix gives RUN_TIME_ERROR.
if(response.startsWith("http/1.0") || response.startsWith("http/1.1")){response=response.substring("http/1.0".length(),response.length()).trim();
response=response.substring(0,3);
if(response.equals("200")){status=UrlConnectionTester.OK;
}else if(response.equals("401")){status=HTTP_LOGIN_TO_HOST_ERROR;
}else if(response.equals("404")){status=HTTP_NOT_FOUND_ERROR;
}else{status=HTTP_OTHER_TEXT_ERROR;
}}else{status=RUN_TIME_ERROR;
}}return status;
}}
