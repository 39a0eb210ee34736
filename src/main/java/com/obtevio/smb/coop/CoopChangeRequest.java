/*
 * Carries no data; the client sends a list of these on every loop pass.
 */
package com.obtevio.smb.coop;

import java.io.Serializable;

public class CoopChangeRequest implements Serializable {

    
}
