/*
 * Sends GET and POST requests that carry the session cookie of an AuthenticationFacade and returns
 * what the server replies. Each public method calls a private twin with the retry flag set. If the
 * reply has a Location header, or an IOException other than FileNotFoundException occurs, the twin
 * calls login, checks that a cookie now exists, and calls itself once more with the flag cleared.
 * FileNotFoundException becomes PageNotFoundException, UserNotAuthenticatedException is rethrown
 * as is, and other failures are wrapped in ServerException. getInstance builds one shared instance
 * lazily, while createInstance returns a separate one for a given configuration.
 */
package com.cynoro.bali.asset.facade;

import com.cynoro.bali.exception.PageNotFoundException;
import com.cynoro.bali.exception.ServerException;
import com.cynoro.bali.exception.UserNotAuthenticatedException;
import com.cynoro.bali.util.configuration.BaliConfiguration;
import com.cynoro.bali.util.encoding.Latin;
import com.cynoro.bali.util.login.AuthenticationFacade;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/** Provides authenticated access for http requests. */
public class HTTPFacade {
  /**
   * Supplies the cookie for every request and the login used before a retry; it is set only in the
   * constructor.
   */
  private AuthenticationFacade authenticationFacade;

  /**
   * Holds the shared instance that getInstance creates and newInstance clears; createInstance
   * never touches it.
   */
  private static HTTPFacade instance = null;

  private HTTPFacade(AuthenticationFacade facade) {
    this.authenticationFacade = facade;
  }

  /**
   * Returns the HTTPFacade instance.
   */
  public static HTTPFacade getInstance() {
    // The first call fixes the AuthenticationFacade that AuthenticationFacade.getInstance returns
    // at that moment, and later calls reuse it.
    if (instance == null) {
      instance = new HTTPFacade(AuthenticationFacade.getInstance());
    }
    return instance;
  }

  /**
   * Resets the shared AuthenticationFacade and discards the HTTPFacade instance.
   */
  public static void newInstance() {
    AuthenticationFacade.newInstance();
    // The next getInstance then wraps the freshly reset AuthenticationFacade, but code still
    // holding the old HTTPFacade keeps its old AuthenticationFacade.
    instance = null;
  }

  /**
   * Creates a new HTTPFacade backed by an AuthenticationFacade for the given configuration.
   */
  public static HTTPFacade createInstance(BaliConfiguration baliConfiguration) {
    AuthenticationFacade authenticationFacade = AuthenticationFacade
        .createInstance(baliConfiguration);
    // The new object is not stored in instance, so getInstance keeps returning the shared one.
    return new HTTPFacade(authenticationFacade);
  }

  /**
   * Forwards a HTTP GET request to {@code urlstr} and returns the first line of the response.
   */
  public String doGet(String urlstr) throws ServerException {
    return doGet(urlstr, true);
  }

  /**
   * A failed or redirected request logs in again and is repeated once, and only while
   * {@code retry} holds; a second failure is thrown.
   */
  private String doGet(String urlstr, boolean retry) throws ServerException {
    HttpURLConnection hpcon = null;
    try {
      URL url = new URL(urlstr);

      hpcon = (HttpURLConnection) url.openConnection();
      hpcon.setRequestMethod("GET");
      // The cookie is read on each attempt, so the request repeated after login sends the new
      // cookie.
      hpcon.setRequestProperty("Cookie", authenticationFacade.getCookie());
      hpcon.setRequestProperty("Connection", "close");
      // Redirects are not followed, so a Location header stays on this connection for
      // expiredCookie to see.
      hpcon.setInstanceFollowRedirects(false);

      // Getting the input stream sends the request; only the first line of the body is read and
      // the rest is dropped.
      BufferedReader reader = new BufferedReader(new InputStreamReader(hpcon.getInputStream()));
      String result = reader.readLine();

      if (expiredCookie(hpcon)) {
        if (!retry) {
          throw new ServerException("Invalid login process");
        }
        authenticationFacade.login();
        if (authenticationFacade.getCookie() == null) {
          throw new ServerException("Invalid login process");
        }
        // Retry is now false, so a second redirect throws instead of recursing, and at most two
        // requests are made.
        result = doGet(urlstr, false);
      }

      return result;
    } catch (UserNotAuthenticatedException e) {
      throw e;
    } catch (FileNotFoundException e) {
      throw new PageNotFoundException(e);
    } catch (IOException e) {
      // Other I/O failures get the same single login and retry as a redirect, and on the second
      // attempt the exception itself is wrapped.
      if (!retry) {
        throw new ServerException(e);
      }
      authenticationFacade.login();
      if (authenticationFacade.getCookie() == null) {
        throw new ServerException(e);
      }
      return doGet(urlstr, false);
    } catch (Exception e) {
      throw new ServerException(e);
    } finally {
      // The connection is closed on every path, and each recursive call opens and closes its own.
      if (hpcon != null) {
        hpcon.disconnect();
      }
    }
  }

  /**
   * Forwards a HTTP GET request to {@code urlstr} and returns the response as a
   * {@code InputStream}.
   */
  public InputStream doGetInputStream(String urlstr) throws ServerException {
    return doGetInputStream(urlstr, true);
  }

  /** Repeats a failed or redirected request once after a new login, as doGet does. */
  private InputStream doGetInputStream(String urlstr, boolean retry) throws ServerException {
    try {
      URL url = new URL(urlstr);

      HttpURLConnection hpcon = (HttpURLConnection) url.openConnection();
      hpcon.setRequestMethod("GET");
      hpcon.setRequestProperty("Cookie", authenticationFacade.getCookie());
      hpcon.setRequestProperty("Connection", "close");
      hpcon.setInstanceFollowRedirects(false);
      // Reading the status sends the request, so the headers can be checked before the stream is
      // handed out.
      hpcon.getResponseCode();
      if (expiredCookie(hpcon)) {
        // The redirected connection is closed before the retry, because that stream is never
        // returned.
        hpcon.disconnect();
        if (!retry) {
          throw new ServerException("Invalid login process");
        }
        authenticationFacade.login();
        if (authenticationFacade.getCookie() == null) {
          throw new ServerException("Invalid login process");
        }
        return doGetInputStream(urlstr, false);
      }
      // The connection is left open because the caller reads this stream, so closing it is the
      // caller's job.
      return hpcon.getInputStream();
    } catch (UserNotAuthenticatedException e) {
      throw e;
    } catch (FileNotFoundException e) {
      throw new PageNotFoundException(e);
    } catch (IOException e) {
      if (!retry) {
        throw new ServerException(e);
      }
      authenticationFacade.login();
      if (authenticationFacade.getCookie() == null) {
        throw new ServerException(e);
      }
      return doGetInputStream(urlstr, false);
    } catch (Exception e) {
      throw new ServerException(e);
    }
  }

  /**
   * Forwards a HTTP POST request to {@code urlstr}.
   */
  public String doPost(String urlstr, String data) throws ServerException {
    return doPost(urlstr, data, true);
  }

  /** Repeats a failed or redirected request once after a new login, as doGet does. */
  private String doPost(String urlstr, String data, boolean retry) throws ServerException {
    HttpURLConnection hpcon = null;
    try {
      URL url = new URL(urlstr);
      // Content-Length is computed from this encoded string, not from the raw data.
      String encoded = Latin.encoder(data);
      hpcon = (HttpURLConnection) url.openConnection();
      hpcon.setRequestMethod("POST");
      hpcon.setRequestProperty("Content-Length", Integer.toString(encoded.getBytes().length));
      hpcon.setRequestProperty("Content-Type", "text/xml");
      hpcon.setRequestProperty("Cookie", authenticationFacade.getCookie());
      hpcon.setRequestProperty("Connection", "close");
      hpcon.setInstanceFollowRedirects(false);
      hpcon.setDoInput(true);
      // Output must be enabled before getOutputStream is called, or the body cannot be written.
      hpcon.setDoOutput(true);
      hpcon.setUseCaches(false);

      // The body is written and the stream closed before the response is read.
      DataOutputStream printout = new DataOutputStream(hpcon.getOutputStream());
      printout.writeBytes(encoded);
      printout.flush();
      printout.close();

      BufferedReader in = new BufferedReader(new InputStreamReader(hpcon.getInputStream()));
      String input;
      StringBuffer response = new StringBuffer(256);
      // Lines are joined without separators, so a body of "a" then "b" on two lines comes back as
      // "ab".
      while ((input = in.readLine()) != null) {
        response.append(input);
      }

      String result = response.toString();
      if (expiredCookie(hpcon)) {
        if (!retry) {
          throw new ServerException("Invalid login process");
        }
        authenticationFacade.login();
        if (authenticationFacade.getCookie() == null) {
          throw new ServerException("Invalid login process");
        }
        // The retry passes the original data, which is encoded again inside that call.
        result = doPost(urlstr, data, false);
      }
      return result;
    } catch (UserNotAuthenticatedException e) {
      throw e;
    } catch (FileNotFoundException e) {
      throw new PageNotFoundException(e);
    } catch (IOException e) {
      if (!retry) {
        throw new ServerException(e);
      }
      authenticationFacade.login();
      if (authenticationFacade.getCookie() == null) {
        throw new ServerException(e);
      }
      return doPost(urlstr, data, false);
    } catch (Exception e) {
      throw new ServerException(e);
    } finally {
      if (hpcon != null) {
        hpcon.disconnect();
      }
    }
  }

  /**
   * Any reply with a Location header counts as an expired session, whatever its status code.
   */
  private boolean expiredCookie(HttpURLConnection hpcon) {
    return hpcon.getHeaderField("Location") != null;
  }

}
