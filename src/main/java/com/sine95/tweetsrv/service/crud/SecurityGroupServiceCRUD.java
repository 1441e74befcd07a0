package com.sine95.tweetsrv.service.crud;

import org.springframework.stereotype.Service;

/**
 * Servicio de los grupos de seguridad; ControllerBase lo inyecta.
 */
@Service
public class SecurityGroupServiceCRUD {

}
