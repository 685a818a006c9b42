/*
 * Runs an update check entirely inside the constructor. It builds a form-encoded POST body from
 * the product name, a key from TextGenerator and text derived from that key, and sends it to a
 * fixed endpoint. It then reads the reply line by line, printing each line and pulling
 * CurrentVersion and DownloadURL values out through GetVariableValue into local variables. Every
 * exception is caught and dropped, so a network or encoding failure ends the constructor quietly.
 */
package com.calsalin.wpd.resources;

import com.calsalin.wpd.FMWPDView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.swing.JFrame;

public class ApplicationUpdater
{

  public ApplicationUpdater(JFrame parent, boolean silentMode, boolean onlyCheck)
  {
    try
    {
      //POST
      TextGenerator cryptText = new TextGenerator(silentMode);
      // The key is generated first because getText needs it as input, and the same key is also
      // sent as public_key.
      String publicKey = cryptText.generateKey();
      String cryptPostData = cryptText.getText(publicKey);

      // Construct data
      String data = URLEncoder.encode("product_name", "UTF-8") + "=" + URLEncoder.encode(FMWPDView.getProductName(), "UTF-8");
      // Each name and value is URL-encoded on its own, so a '&' or '=' inside a value cannot split
      // or merge the key=value pairs.
      data += "&" + URLEncoder.encode("public_key", "UTF-8") + "=" + URLEncoder.encode(publicKey, "UTF-8");
      data += "&" + URLEncoder.encode("data", "UTF-8") + "=" + URLEncoder.encode(cryptPostData, "UTF-8");

      // Send data
      URL request = new URL("http://www.vendor.example/requests/updates.php");
      URLConnection conn = request.openConnection();
      // setDoOutput(true) must come before getOutputStream; for an HTTP URL, writing a body this
      // way makes the request a POST.
      conn.setDoOutput(true);
      OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
      wr.write(data);
      wr.flush();
      
      // Catching POST response
      String currentVersion = "";
      String downloadURL = "";

      // getInputStream completes the request and exposes the server's reply.
      BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
      String currentVersionKey = "CurrentVersion";
      String downloadURLKey = "DownloadURL";
      String inputLine;
      GetVariableValue variableValue = new GetVariableValue();

      while ((inputLine = rd.readLine()) != null)
      {
        String decodedLine = new String(inputLine.getBytes(),"UTF-8");
        System.out.println(decodedLine);
        // Matching uses the raw line, not decodedLine; for example "CurrentVersion = 2.1" yields
        // "2.1".
        if (inputLine.startsWith(currentVersionKey))
        {
          currentVersion = variableValue.getVariableValue(currentVersionKey, inputLine);
        }
        if (inputLine.startsWith(downloadURLKey))
        {
          downloadURL = variableValue.getVariableValue(downloadURLKey, inputLine);
        }
      }
      wr.close();
      rd.close();
    }
    catch (IOException ioEx)
    {
    }
    catch (Exception ex)
    {
    }
  }
}
